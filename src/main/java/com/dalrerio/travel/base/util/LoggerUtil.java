/*
 * Thin wrappers over android.util.Log that log a null message as the text "null", plus a writer
 * that appends lines to a file in internal storage.
 */
package com.dalrerio.travel.base.util;

import android.util.Log;

import com.dalrerio.travel.TravelApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LoggerUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Logs and appends the line, with its time, to log.txt in the app's files folder.
     */
    public static void writeLogFile(String tag, String msg) {
        i(tag, msg);
        // Relies on TravelApplication.onCreate having set the context; each call opens the file in
        // append mode and closes it through try-with-resources.
        File file = new File(TravelApplication.getAppContext().getFilesDir(), "log.txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(TimeUtils.getCurrentTimeStr() + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write is only logged, so the error never reaches callers.
            Log.e("LoggerUtil", "日志写入失败", e);
        }
    }
}
