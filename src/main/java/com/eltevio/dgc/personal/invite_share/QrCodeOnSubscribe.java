/*
 * Produces the invite QR code as a bitmap for the activity's QR chain. On subscription it encodes
 * the activity's shareUrl with ZXing into a 280 by 280 bit matrix and copies that into an ARGB
 * pixel array. It then wraps the array in a Bitmap, emits it, and completes. shareUrl is read at
 * subscription time, so it must already be set.
 */
package com.eltevio.dgc.personal.invite_share;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 *二维码生成
 */

class QrCodeOnSubscribe implements Observable.OnSubscribe {
    final InviteToShareActivity activity;

    QrCodeOnSubscribe(InviteToShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        generateQrCode((Subscriber) o);
    }

    public void generateQrCode(Subscriber<? super Bitmap> callback) {
        int width = 280;
        int height = 280;
        int[] data = new int[width * height];

        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        BitMatrix matrix = null;
        // UTF-8 fixes how the URL's characters become bytes, and a margin of 1 keeps a narrower
        // quiet zone than ZXing's default for QR codes.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            matrix = new MultiFormatWriter().encode(activity.shareUrl, BarcodeFormat.QR_CODE, width, height, hints);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x=3, y=2) goes to 2*280+3 = 563. Set bits become
                    // opaque black and clear bits become opaque white.
                    if (matrix.get(x, y)) {
                        data[y * width + x] = 0xff000000;
                    } else {
                        data[y * width + x] = 0xffffffff;
                    }
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
            callback.onError(e);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(data, 0, width, 0, 0, width, height);
        callback.onNext(bitmap);
        callback.onCompleted();
    }
}
