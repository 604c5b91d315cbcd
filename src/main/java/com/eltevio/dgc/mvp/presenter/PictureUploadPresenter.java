/*
 * Tracks a picture upload with a loading dialog opened at construction. On success it dismisses
 * the dialog, tags the image view with the image id, and after one second hands the built
 * cropped-image URL to PictureLoadAction on the main thread. On error it clears the tag, shows the
 * message in the dialog and resets the view to the default channel logo.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import selnotia.gamecommunity.R;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 图片上传进度处理
 */
public class PictureUploadPresenter implements UploadListener {
    Context context;
    ImageView imageView;
    private LoadingDialog loadingDialog;

    public PictureUploadPresenter(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        // Construction shows the dialog at once, so build this presenter when the upload begins.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.showLoading(context.getString(R.string.oc_me_uploading_pictures));
    }

    @Override
    public void onUploadProgress(String message) {
        loadingDialog.showLoading(message);
    }

    @Override
    public void onUploadSuccess(String imgId, String imgKey) {
        loadingDialog.dismiss();
        // Stores the id under tag_img_id so readers of the view can find the uploaded image.
        imageView.setTag(R.id.tag_img_id, imgId);
        String bmp_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, imgId, PrefsHelper.getInstance().getAppName()
                , PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_app");

        // The image load waits 1000 ms instead of running right away.
        AndroidSchedulers.mainThread().createWorker().schedule(new PictureLoadAction(this, bmp_url), 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onUploadError(String tag, String message) {
        // Clears the tag, so readers of tag_img_id see null after a failed upload.
        imageView.setTag(R.id.tag_img_id, null);
        // On error the dialog stays up showing the message, whereas success dismisses it.
        loadingDialog.showError(message);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
    }

}
