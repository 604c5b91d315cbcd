/*
 * Handles the reply to a logo upload on CreateAssociationActivity: the returned image id is stored
 * as logoImgId and the uploaded image is shown through Glide. It extends rx.Subscriber directly,
 * unlike the other subscribers here, so failures arrive as a raw Throwable and are counted with a
 * statistics event.
 */
package com.eltevio.xiaonei.ocmain;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.CommUpImgApi;
import com.eltevio.dgc.util.StatisticsHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import rx.Subscriber;

class ImgUploadSubscriber extends Subscriber {
    final CreateAssociationActivity activity;
    final LoadingDialog loadingDialog;

    ImgUploadSubscriber(CreateAssociationActivity createAssociationActivity, LoadingDialog loadingDialog) {
        this.activity = createAssociationActivity;
        this.loadingDialog = loadingDialog;
    }

    public void onNext(Object object) {
        handleResult((CommUpImgApi) object);
    }

    public void onCompleted() {
        this.loadingDialog.dismiss();
    }

    /**
     * On failure the dialog is not dismissed here; it is passed the exception text through
     * showError.
     */
    public void onError(Throwable throwable) {
        StatisticsHelper.onEvent(this.activity, "FAIL");
        this.loadingDialog.showError(throwable.getMessage());
    }

    public void handleResult(CommUpImgApi apiVar) {
        if (apiVar.isRet()) {
            Logger.debug(apiVar.getImg_id());
            // logoImgId keeps the server id on the activity. The preview is loaded from a URL
            // built from that id plus the PrefsHelper session values.
            this.activity.logoImgId = apiVar.getImg_id();
            Glide.with(this.activity).load(ImageUrlBuilder.build(this.activity, R.string.comm_cut_img_url, apiVar.getImg_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_gamecommunity")).into(this.activity.logoImage);
        } else {
            this.loadingDialog.showError(apiVar.getMsg());
        }
    }
}
