package com.eltevio.xiaonei.common;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {
    private static final byte[] LOCK = new byte[0];

    /**
     * 级联删除，包含目录内的所有文件
     *
     * @param dirPath 文件路径名称
     */
    public static boolean deleteRecursively(String dirPath) {
        boolean result = true;
        synchronized (LOCK) {
            // 合法性
            if (TextUtils.isEmpty(dirPath)) {
                return result;
            }
            File pathOfFile = new File(dirPath);
            if (!pathOfFile.exists()) {
                return result;
            }
            // 文件优先
            if (pathOfFile.isFile()) {
                result = pathOfFile.delete();
            } else if (pathOfFile.isDirectory()) {
                // 循环删除所有的子目录和文件
                File[] files = pathOfFile.listFiles();
                if (files != null) {
                    int length = files.length;
                    for (int i = 0; i < length; i++) {
                        if (files[i].isFile()) {
                            files[i].delete();
                        } else if (files[i].isDirectory()) {
                            deleteRecursively(files[i].getAbsolutePath());
                        }
                    }
                }
                // 删除自己
                result = pathOfFile.delete();
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 根据文件大小，返回文件大小的格式
     *
     * @param size 文件大小(byte)
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");

        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "BT";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
