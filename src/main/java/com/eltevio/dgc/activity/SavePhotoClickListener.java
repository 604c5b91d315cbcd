/*
 * Closes the popup and shows the loading dialog. It then renders the community card view into an
 * image off screen and hands that image to the activity to save as a PNG in the save folder.
 */
package com.eltevio.dgc.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.eltevio.dgc.widget.common.BottomPopupWindow;
import com.eltevio.xiaonei.common.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import selnotia.fileio.DensityUtil;
import selnotia.fileio.StringUtils;

/**
 * 社区页：把社区名片（名称、链接、二维码）画成图片保存到相册，并关闭弹窗
 */
class SavePhotoClickListener implements View.OnClickListener {
    final CommunityPageActivity activity;
    final BottomPopupWindow popupWindow;

    SavePhotoClickListener(CommunityPageActivity activity, BottomPopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        activity.loadingDialog.showLoading();
        View card = activity.photoView;
        // The card is measured at full screen width with an unbounded height, then laid out at
        // that size, so it can be drawn whether or not it is on screen.
        card.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenSize().x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
        // Math.max keeps both sides at least 1, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, card.getMeasuredWidth()), Math.max(1, card.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first, so transparent parts of the card come out white in the
        // saved PNG.
        canvas.drawColor(Color.WHITE);
        card.draw(canvas);
        // The file name is the MD5 of the current time to the second, so saves made in different
        // seconds get different names.
        String fileName = StringUtils.md5(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        activity.saveBitmap(bitmap, FileUtils.getSaveDir() + "/" + fileName + ".png");
    }
}
