/*
 * Resolves files inside the shared public Pictures directory of external storage.
 */
package com.waychel.tools.util;

import android.os.Environment;

import java.io.File;

/**
 * 图片文件位置：存储的图片目录
 */
public class FileUtil {

    private static File getDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory is created on demand; getFile itself does not create the file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFile(String fileName) {
        return new File(getDir(), fileName);
    }

    public static String getFilePath(String fileName) {
        return getFile(fileName).getAbsolutePath();
    }
}
