/*
 * Produces the file path of the invite QR poster for the lucky invite page. The constructor copies
 * the QR area's drawing cache on the calling thread when no saved file exists. call then emits the
 * saved path, or writes the copy to a new file, records its path on the activity and emits it.
 */
package com.eltevio.dgc.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.eltevio.xiaonei.common.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

/**
 * 幸运邀：进入奖励详情前准备分享海报（邀请二维码图片），已保存过则直接用保存的文件
 */
class RewardDetailSource implements Observable.OnSubscribe<String> {

    private final LuckyInviteActivity activity;
    /** 在主线程上取下的二维码区域图像 */
    private final Bitmap qrBitmap;

    RewardDetailSource(LuckyInviteActivity activity) {
        this.activity = activity;
        // A copy is taken only when savedQrPath is empty or names a file that no longer exists;
        // otherwise the saved file is reused.
        if (TextUtils.isEmpty(activity.savedQrPath) || !new File(activity.savedQrPath).exists()) {
            Bitmap cache = activity.findViewById(R.id.ll_qr_container).getDrawingCache();
            // A null cache leaves qrBitmap null, which call reports as an error when there is no
            // saved path.
            qrBitmap = cache == null ? null : Bitmap.createBitmap(cache);
        } else {
            qrBitmap = null;
        }
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // With no copy and a saved path, that path is emitted without writing anything.
        if (qrBitmap == null && !TextUtils.isEmpty(activity.savedQrPath)) {
            subscriber.onNext(activity.savedQrPath);
            subscriber.onCompleted();
            return;
        }
        if (qrBitmap == null) {
            subscriber.onError(new IOException("二维码生成失败"));
            return;
        }
        // The file name is the md5 of the current time in milliseconds, placed in FileUtils' save
        // directory.
        String filePath = FileUtils.getSaveDir() + "/" + StringUtils.md5(String.valueOf(System.currentTimeMillis())) + ".jpg";
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            subscriber.onError(e);
            return;
        }
        // Recorded so the next call can reuse the file instead of writing it again.
        activity.savedQrPath = filePath;
        subscriber.onNext(filePath);
        subscriber.onCompleted();
    }
}
