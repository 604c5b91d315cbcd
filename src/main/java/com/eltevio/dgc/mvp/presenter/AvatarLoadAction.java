/*
 * Runs after a successful avatar save, scheduled by the save subscriber. It builds the
 * cropped-image URL for the saved image id from stored preference values and loads it into the
 * presenter's image view with Glide.
 */
package com.eltevio.dgc.mvp.presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class AvatarLoadAction implements Action0 {
    final AvatarUploadSubscriber parent;

    AvatarLoadAction(AvatarUploadSubscriber subscriber) {
        this.parent = subscriber;
    }

    @Override
    public void call() {
        // Fills the comm_cut_img_url template with the image id plus many preference values. These
        // are read when the action fires, not when it was scheduled.
        String bmp_url = ImageUrlBuilder.build(parent.owner.context, R.string.comm_cut_img_url, parent.imgId, PrefsHelper.getInstance().getAppName()
                , PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_app");

        // Uses the application context, so the load follows the application lifecycle rather than
        // an activity's. The all disk cache mode keeps both the source and the resized image.
        Glide.with(parent.owner.context.getApplicationContext())
                .load(bmp_url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(parent.owner.imageView);
    }
}
