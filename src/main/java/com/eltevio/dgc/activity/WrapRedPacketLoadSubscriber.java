/*
 * Loads the recipient's profile for the red packet screen. On success it dismisses the loading
 * dialog, keeps the profile on the activity and shows the nickname or a fallback name. It then
 * loads the avatar from an image URL built from the avatar id and many stored session values.
 * Failures leave the dialog showing an error instead.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PersonalMainApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;
import selnotia.widget.LoadingDialog;

/**
 * 发红包：显示收红包的人（头像、昵称）
 */
class WrapRedPacketLoadSubscriber extends ApiSubscriber<PersonalMainApi> {

    private final WrapRedPacketActivity activity;
    private final LoadingDialog loadingDialog;

    WrapRedPacketLoadSubscriber(WrapRedPacketActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onNext(PersonalMainApi user) {
        if (!user.isRet()) {
            loadingDialog.showError(user.getMsg());
            return;
        }
        loadingDialog.dismiss();
        // The profile is set only after a successful result, so after a failure the activity keeps
        // whatever value it held before.
        activity.personalMainApi = user;
        // A null or empty nickname falls back to the account name; for example, nick null with
        // name "u100" shows "u100".
        activity.userName.setText(user.getNick() != null && !user.getNick().isEmpty() ? user.getNick() : user.getName());
        // Arguments are positional, so their order here decides where each value lands in the URL.
        // Every value is read from the preference store at this moment, so the URL reflects the
        // current session.
        String url = ImageUrlBuilder.build(activity, R.string.comm_cut_img_url, user.getTx_id(), PrefsHelper.getInstance().getAppName(),
                PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(activity, url, activity.userIcon);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        // Transport and parsing errors are shown in the dialog, the same way a failed result is.
        loadingDialog.showError(e.getMessage());
    }
}
