/*
 * Shows a loading dialog as soon as it is built and updates it while a channel logo uploads. On
 * success it dismisses the dialog, tags the image view with the server id and loads the cropped
 * image from a URL built from preference values. On error it dismisses the dialog and toasts the
 * message.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import selnotia.gamecommunity.R;

/**
 * 频道LOGO上传进度处理
 */

public class ChannelLogoUploadPresenter implements UploadListener {
    private Context context;
    private ImageView imageView;
    private LoadingDialog loadingDialog;


    public ChannelLogoUploadPresenter(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        // Construction opens the dialog immediately, so create this presenter only when the upload
        // actually starts.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.showLoading(context.getString(R.string.oc_me_uploading_pictures));
    }

    @Override
    public void onUploadProgress(String message) {
        // Each progress message replaces the dialog text shown so far.
        loadingDialog.showLoading(message);
    }

    @Override
    public void onUploadSuccess(String serverId, String imgId) {
        loadingDialog.dismiss();
        // Keeps the server id as a tag under create_pindao_logo so later code can read it back
        // from the view.
        imageView.setTag(R.id.create_pindao_logo, serverId);
        // The first callback argument, not the second, is the id placed into the URL and the tag.
        String bmp_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, serverId, PrefsHelper.getInstance().getAppName()
                , PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_app");
        Glide.with(context).load(bmp_url).into(imageView);
    }

    @Override
    public void onUploadError(String filename, String message) {
        // Dismisses the dialog before the toast, so no loading state is left behind on failure.
        loadingDialog.dismiss();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
