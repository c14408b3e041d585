package com.dalrerio.travel.base.util;

import java.io.File;

public class FileUtils {
    /**
     * Deletes everything inside the directory, keeping the directory.
     */
    public static void clearFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) clearFile(file);
            file.delete();
        }
    }

    /**
     * The first .apk file in the directory, or null.
     */
    public static File getApkFile(String dirPath) {
        File[] files = new File(dirPath).listFiles((dir, name) -> name.endsWith(".apk"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
