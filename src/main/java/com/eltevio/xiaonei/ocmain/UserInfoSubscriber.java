/*
 * Loads the user's profile into the personal details screen. A successful response is written to
 * preferences, the avatar is fetched through a cut-image URL built from stored session and device
 * values, and the name, sex and id fields are filled in. A failed result or thrown error shows its
 * message in the loading dialog, which is dismissed only on normal completion.
 */
package com.eltevio.xiaonei.ocmain;

import android.text.TextUtils;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.OCCUserInfoApi;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.StatisticsHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import rx.Subscriber;

class UserInfoSubscriber extends Subscriber<OCCUserInfoApi> {
    final PersonalDetailsActivity activity;
    final LoadingDialog progressDialog;

    UserInfoSubscriber(final PersonalDetailsActivity personalDetailsActivity, final LoadingDialog dialog) {
        activity = personalDetailsActivity;
        progressDialog = dialog;
    }

    @Override
    public void onNext(OCCUserInfoApi api) {
        handleUserInfo(api);
    }

    @Override
    public void onCompleted() {
        progressDialog.dismiss();
    }

    @Override
    public void onError(final Throwable e) {
        StatisticsHelper.onEvent(activity, "FAIL");
        progressDialog.showMessage(e.getMessage());
    }

    public void handleUserInfo(final OCCUserInfoApi occcUserInfoApi) {
        if (!occcUserInfoApi.isRet()) {
            progressDialog.showMessage(occcUserInfoApi.getMsg());
        } else {
            Logger.log(occcUserInfoApi.toString());
            // The image id is logged before and after it is overwritten, showing the old stored
            // value and the new one.
            Logger.log(PrefsHelper.getInstance().getImgId());
            // Stored gender is 女 only for the exact string female; any other value, including
            // null, is stored as 男.
            PrefsHelper.getInstance().setGender("female".equals(occcUserInfoApi.getGender()) ? "女" : "男");
            PrefsHelper.getInstance().setEmailVerified(occcUserInfoApi.getEmail_verified());
            PrefsHelper.getInstance().setUserName(occcUserInfoApi.getUser_name());
            PrefsHelper.getInstance().setOcPhone(occcUserInfoApi.getPhone());
            PrefsHelper.getInstance().setImgId(occcUserInfoApi.getImg_id());
            Logger.log(PrefsHelper.getInstance().getImgId());
            // Built after the preference writes, so the URL carries the fresh image id alongside
            // the session values already stored.
            String url = ImageUrlBuilder.build(MainApplication.getContext(), R.string.comm_cut_img_url, occcUserInfoApi.getImg_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "demo_app");
            ImageLoader.load(activity, url, activity.iconImage);
            activity.nameText.setText(occcUserInfoApi.getUser_name());
            // Shown sex is 男 when the gender is null, empty or equal to male; for example, female
            // shows 女.
            activity.sexText.setText(TextUtils.isEmpty(occcUserInfoApi.getGender()) ? "男" : occcUserInfoApi.getGender().equals("male") ? "男" : "女");
            activity.occIdText.setText(occcUserInfoApi.getOc_id());
        }
    }
}
