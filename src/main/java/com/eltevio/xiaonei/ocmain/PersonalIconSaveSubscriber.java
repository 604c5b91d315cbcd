/*
 * Receives the result of the user-icon update that PersonalIconUploadFunc returns, as the last
 * step of the icon change chain. On success it shows the server message, builds a display URL for
 * the new image, loads it into the icon view with Glide, stores the image id in prefs and posts an
 * icon-modified OCPersonalDetailsEvent. A failed result does nothing here, and onCompleted
 * dismisses the dialog.
 */
package com.eltevio.xiaonei.ocmain;

import com.bumptech.glide.Glide;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;

/* package */class PersonalIconSaveSubscriber extends ApiSubscriber {

    final PersonalIconDetailActivity activity;
    final LoadingDialog progress;

    PersonalIconSaveSubscriber(PersonalIconDetailActivity activity, LoadingDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onNext(Object o) {
        this.handleResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        progress.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
        progress.dismiss();
    }

    public void handleResult(ResultApi api) {
        if (api.isRet()) {
            progress.showMessage(api.msg);
            int sizeId = R.string.comm_cut_img_url;
            // PersonalIconUploadFunc set activity.imagePath from the upload reply's image id. The
            // URL combines it with the comm_cut_img_url string resource and the session values
            // read from prefs.
            String url = com.eltevio.dgc.ImageUrlBuilder.build(activity,sizeId,activity.imagePath,
                PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER,
                    "selnotia_gamecommunity"
            );

            Glide.with(this.activity)
                    .load(url)
                    .into(activity.iconImage);


            // Written after the URL is built; the same imagePath value becomes the saved image id.
            PrefsHelper.getInstance().setImgId(activity.imagePath);
            Logger.debug("修改头像===" + PrefsHelper.getInstance().getImgId());
            EventBus.getDefault().post(new OCPersonalDetailsEvent("occ_personal_details_modifier_icon"));
        }
    }
}
