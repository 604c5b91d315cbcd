/*
 * Two helpers: one asks the media scanner to index a single file, the other puts plain text on the
 * system clipboard.
 */
package com.waychel.tools.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 媒体库扫描：保存到存储的图片让相册立即可见
 */
public class MediaScanner {

    /**
     * 通知媒体库扫描此文件
     */
    public static void scanFile(Context context, String filePath) {
        // Uses the application context and passes no MIME types and no completion callback, so the
        // caller is not told when the scan finishes.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
