/*
 * An Rx callback that puts each received bitmap into the activity's code image view; it touches
 * views, so it must be delivered on the main thread.
 */
package com.eltevio.dgc.personal.invite_share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import rx.functions.Action1;
import selnotia.gamecommunity.R;

/**
 * 显示生成的邀请二维码
 */
class ShowQrCodeAction implements Action1<Bitmap> {

    /**
     * Held for the lifetime of this action, so the view lookup happens on every call.
     */
    private final Activity activity;

    ShowQrCodeAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Bitmap bitmap) {
        ((ImageView) activity.findViewById(R.id.iv_code)).setImageBitmap(bitmap);
    }
}
