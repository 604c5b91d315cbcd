package com.eltevio.xiaonei.widget.content.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 编辑器里的一张图片：显示本地图片，上传时盖一层显示进度的文字，右上角可删除。
 * 上传成功后记下图片 id（{@link #showUploadResult(boolean, String)}）。
 */
public class RichImageView extends FrameLayout {

    private final ImageView imageView;
    private final ImageView deleteView;
    private final TextView uploadLayout;
    private String localPath;
    private String imageId;

    public RichImageView(Context context) {
        this(context, null);
    }

    public RichImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        // 6dp top and bottom spacing between the image and neighbouring items.
        setPadding(0, padding, 0, padding);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        uploadLayout = new TextView(context);
        uploadLayout.setGravity(Gravity.CENTER);
        uploadLayout.setTextColor(Color.WHITE);
        uploadLayout.setBackgroundColor(0x80000000);
        // The overlay is visible from the start, so a new image stays dimmed until
        // showUploadResult(false, ...).
        addView(uploadLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_delete);
        // The delete icon is added last so it draws above the overlay and stays clickable over it.
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /** 显示本地图片（按控件宽度缩小解码） */
    public void setEditImageView(String localPath) {
        this.localPath = localPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        int targetWidth = getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Halve while the image is still at least twice the screen width. For example, 4000px wide
        // on a 1080px screen gives sample 2, a 2000px decode. If the bounds cannot be read, sample
        // stays 1.
        while (options.outWidth / (sample * 2) >= targetWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
        imageView.setImageBitmap(bitmap);
    }

    /** 上传中：显示进度文字 */
    public void setUploadPercent(String percent) {
        uploadLayout.setVisibility(VISIBLE);
        uploadLayout.setText(percent);
    }

    /** 上传结束：failed 为 false 时记下图片 id 并去掉进度层，否则提示失败 */
    public void showUploadResult(boolean failed, String imageId) {
        // A failure leaves any earlier imageId unchanged.
        if (failed) {
            uploadLayout.setVisibility(VISIBLE);
            uploadLayout.setText("上传失败");
        } else {
            this.imageId = imageId;
            uploadLayout.setVisibility(GONE);
        }
    }

    /** 进度层（上传失败时点它重试） */
    public View getUploadLayout() {
        return uploadLayout;
    }

    void setOnDeleteListener(OnClickListener listener) {
        deleteView.setOnClickListener(listener);
    }

    String getImageId() {
        return imageId;
    }

    String getLocalPath() {
        return localPath;
    }
}
