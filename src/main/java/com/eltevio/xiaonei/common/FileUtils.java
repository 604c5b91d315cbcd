/*
 * File helpers: recursive delete, human-readable sizes, the app's storage directories and JPEG
 * saving. Most directory getters build paths under the external app files dir, falling back to
 * internal storage, create the directory if needed and return it. Deletions are serialized on one
 * lock.
 */
package com.eltevio.xiaonei.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.eltevio.dgc.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

import selnotia.gamecommunity.R;

public class FileUtils {
    /**
     * Zero-length array used only as a monitor. Java monitors are reentrant, so the recursive call
     * below takes it again without blocking.
     */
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
                // An empty or null path, or a path that does not exist, counts as already deleted
                // and returns true.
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
                            // Child results are ignored. A child that fails to delete leaves the
                            // directory non-empty, and the final delete then returns false.
                            files[i].delete();
                        } else if (files[i].isDirectory()) {
                            deleteRecursively(files[i].getAbsolutePath());
                        }
                    }
                }
                // 删除自己
                result = pathOfFile.delete();
            } else {
                // The path exists but is neither a file nor a directory, so it is reported as a
                // failure.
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
        // "#.00" always prints two decimals but drops a leading zero: 1536 gives 1.50KB, and 0
        // gives .00BT.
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

    /**
     * 应用的文件根目录（外部存储不可用时用内部存储）
     */
    private static File baseDir() {
        Context context = MainApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, which is why the
        // code falls back to internal storage.
        return dir != null ? dir : context.getFilesDir();
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 发布内容时的临时文件目录，发布完成后整个删除
     */
    public static String getTempDir() {
        return ensureDir(new File(baseDir(), "temp"));
    }

    /**
     * 用户保存的图片（二维码、图片预览中保存的图片）所在目录：系统相册目录下以应用名命名的目录
     */
    public static String getSaveDir() {
        // Unlike the other getters, this uses the shared public Pictures directory, not
        // app-private storage.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String appName = MainApplication.getAppContext().getString(R.string.app_name);
        return ensureDir(new File(pictures, appName));
    }

    /**
     * 下载的附件所在目录（按用户再分子目录）
     */
    public static String getDownloadDir() {
        return ensureDir(new File(baseDir(), "download"));
    }

    /**
     * 分块上传时文件 fileMd5 的分块所在目录
     */
    public static String getChunkDir(String fileMd5) {
        // Each file's chunks get their own subfolder, chunk/<fileMd5>.
        return ensureDir(new File(new File(baseDir(), "chunk"), fileMd5));
    }

    /**
     * 图片缓存目录
     */
    public static File getImageCacheDir() {
        File dir = new File(MainApplication.getAppContext().getCacheDir(), "image");
        ensureDir(dir);
        return dir;
    }

    /**
     * 把图片以 JPEG 保存到 path
     *
     * @return 保存成功时返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Parent folders are created first so the stream can open for a new path.
            ensureDir(file.getParentFile());
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Saves as JPEG at quality 90 and returns the result of compress. An IOException, such
            // as a folder that cannot be opened, gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // The stream is closed on every path, and a failure to close is ignored.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
