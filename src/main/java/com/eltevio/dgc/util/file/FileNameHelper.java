/*
 * Builds an absolute save path inside a directory, creating the directory first when it is absent.
 */
package com.eltevio.dgc.util.file;

import java.io.File;

/**
 * 下载文件的保存路径
 */
public class FileNameHelper {

    /**
     * 文件 fileName 保存在 dir 目录下的路径；文件名中不能用于文件名的字符换成 "_"，目录不存在时创建
     */
    public static String getSavePath(String fileName, String dir) {
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Replaces \ / : * ? " < > | with "_", so "a/b:c.txt" becomes "a_b_c.txt".
        String safeName = fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
        return directory.getAbsolutePath() + File.separator + safeName;
    }
}
