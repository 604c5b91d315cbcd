/*
 * Stores the automatic login reply on CreateAssociationSuccessfulActivity and loads the user's
 * avatar from its image id. CommunityManageClickListener, EditDescClickListener and
 * SettingJoinClickListener check is_boss on the stored loginAutoApi; until this reply succeeds,
 * those handlers do nothing.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

class LoginAutoSubscriber extends ApiSubscriber {
    final CreateAssociationSuccessfulActivity activity;

    LoginAutoSubscriber(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onNext(Object object) {
        handleResult((LoginAutoApi) object);
    }

    protected void onError(ApiException apiException) {
        this.activity.showMessage(apiException.getMessage());
    }

    public void onCompleted() {
    }

    public void handleResult(LoginAutoApi loginAutoApi) {
        if (loginAutoApi.isRet()) {
            // A false ret flag leaves loginAutoApi as it was, so a null value keeps the owner-only
            // handlers silent.
            this.activity.loginAutoApi = loginAutoApi;
            // The avatar URL is built the same way as the community logo URL, from
            // comm_cut_img_url, the image id and current PrefsHelper values.
            ImageLoader.load(this.activity, ImageUrlBuilder.build(this.activity, R.string.comm_cut_img_url, loginAutoApi.getImg_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_gamecommunity"), this.activity.avatarImage);
        }
    }
}
