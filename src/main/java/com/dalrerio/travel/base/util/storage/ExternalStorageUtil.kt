/*
 * Wraps external-storage access: a permission check that starts a request when write access is
 * missing, directory creation, and whole-file UTF-8 text writes and reads. writeFileData creates
 * missing parent directories through mkdirs before opening the file, and readFileData decodes its
 * bytes through the two private getString overloads. I/O failures are printed and swallowed, so
 * callers see only a no-op write or an empty string.
 */
package com.dalrerio.travel.base.util.storage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.dalrerio.travel.base.util.PermissionUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object ExternalStorageUtil {

    private const val TAG = "ExternalStorage"

    /**
     * Checks the write permission for external storage and requests it if missing
     * 权限检测
     */
    fun isStorageWritable(context : Context): Boolean {

        // Returns false whenever the permission is not already granted, even though a request is
        // started, so true reflects only permission held at call time.
        var result = true
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException here.
            PermissionUtil.openStorageWritablePermission(context as Activity)
            result = false;
        }

        return result

    }

    fun mkdirs(dirPath : String) {
        val newDir = File(dirPath)

        // An existing path is only logged and left untouched.
        if(!newDir.exists()){
             newDir.mkdirs()
             Log.i(TAG,dirPath+"创建成功");
        } else
            Log.i(TAG,dirPath+"已经存在，无需创建");

    }

    /**
     *写入文件数据
     */
    fun writeFileData(filePath : String, content : String) {

        var fos : FileOutputStream? = null
        try {
            val file = File(filePath)
            if (!file.exists()) {
                mkdirs(file.parent)
                file.createNewFile()
            }
            // Opened without append mode, so any existing content is replaced by the new text.
            fos = FileOutputStream(file)
            fos.write(content.toByteArray(Charsets.UTF_8))
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    //读取文件数据
    fun readFileData(filePath : String) : String {

        var fis : FileInputStream? = null
        var result = ""
        try {
            val file = File(filePath)
            if (!file.exists()) {
                // A missing file yields the empty string, the same value returned after a caught
                // read error.
                return result
            }
            fis = FileInputStream(file)
            // The whole file is read into one buffer sized from available(); an empty file gives a
            // zero-length buffer, for which read returns 0, so the result is the empty string.
            val length = fis.available()
            val buffer = ByteArray(length)
            if (fis.read(buffer) != -1)
                result = getString(buffer, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return result

    }

    private fun getString(data: ByteArray?, offset: Int, length: Int, charset: Charset?): String {
        if (data == null) {
            throw IllegalArgumentException("Parameter may not be null")
        }
        if (charset == null || charset.toString().isNullOrEmpty()) {
            throw IllegalArgumentException("charset may not be null or empty")
        }
        try {
            return String(data, offset, length, charset)
        } catch (usee: UnsupportedEncodingException) {
            return String(data, offset, length, Charsets.UTF_8)
        }

    }

    private fun getString(data: ByteArray?, charset: Charset?): String {
        if (data == null) {
            throw IllegalArgumentException("Parameter may not be null")
        }
        return getString(data, 0, data.size, charset)
    }

}
