/*
 * Fills PersonalActivity's profile header from a PersonalMainApi reply. On success handleResult
 * stores the reply as personalInfo and the nick as userName. It then loads the avatar and sets the
 * last-active text, status flags, counts, name, follow label, description and verification views.
 * loadUserDetail runs afterwards whether or not ret is true.
 */
package com.eltevio.dgc.personal;

import android.text.TextUtils;
import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PersonalMainApi;
import com.eltevio.dgc.util.ImageLoader;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.Locale;

class PersonalMainSubscriber extends ApiSubscriber {
	final PersonalActivity activity;

PersonalMainSubscriber(PersonalActivity activity) {
    this.activity = activity;
}

    @Override
    public void onNext(Object o) {
        handleResult((PersonalMainApi)o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException e) {
	    activity.loadingDialog.showError(e.getMessage());
    }

    public void handleResult(PersonalMainApi personalMainApi){
        if (personalMainApi.isRet()) {
            activity.userName = personalMainApi.getNick();
            // The reply is stored before any view update, and the follow, block, friend and
            // manager subscribers later modify this same object through activity.personalInfo.
            activity.personalInfo = personalMainApi;
            //通过txId 获取用户头像
            String imgUrl = ImageUrlBuilder.build(activity, R.string.comm_cut_img_url,
                    personalMainApi.getTx_id(), 200, 200, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            // The URL built above asks for a 200 by 200 image for the user's tx_id, with device
            // and location values from PrefsHelper included.
            ImageLoader.load(activity, imgUrl, activity.userIcon);
            // last_time is in seconds and is scaled to milliseconds, so 120 becomes 120000 before
            // it is formatted relative to now.
            String timeDiff = DateFormatter.formatRelativeTime(personalMainApi.getLast_time() * 1000L);
            // Only the formatter's "刚刚" result is replaced, with "在线"; any other relative text
            // passes through unchanged.
            timeDiff = timeDiff.equals("刚刚") ? "在线" : timeDiff;
            activity.onlineTimeView.setText(String.format(Locale.CHINESE, timeDiff));
            activity.flowLayout.showStatusFlags(personalMainApi.is_boss, personalMainApi.getPm(), personalMainApi.getUser_level(), personalMainApi.getVip());
            activity.fansNumView.setText(personalMainApi.followed_cnt);
            activity.watchingNumView.setText(personalMainApi.follow_cnt);
            // 用户名称
            activity.nameView.setText(personalMainApi.getNick());
            activity.addConcernButton.setText(personalMainApi.is_follow() ? "已关注" : "关注");
            // This view is only made visible here and never hidden, so with an empty desc it keeps
            // its layout visibility.
            if (!TextUtils.isEmpty(personalMainApi.getDesc())) {
                activity.userDescView.setVisibility(View.VISIBLE);
                activity.userDescView.setText(personalMainApi.getDesc());
            }

            if (!TextUtils.isEmpty(personalMainApi.getAuth_status())) {
                // parseInt throws NumberFormatException for a non-numeric auth_status. A value of
                // 1 shows the badge and the auth name, and any other number hides the badge and
                // shows "未认证". An empty status hides both the badge and the whole auth layout.
                int level_state = Integer.parseInt(personalMainApi.getAuth_status());
                if (level_state == 1) {
                    activity.vLogo.setVisibility(View.VISIBLE);
                    activity.authNameView.setText(personalMainApi.getAuth_name());
                } else {
                    activity.vLogo.setVisibility(View.GONE);
                    activity.authNameView.setText("未认证");
                }
            } else {
                activity.vLogo.setVisibility(View.GONE);
                activity.authLayout.setVisibility(View.GONE);
            }
        }
        activity.loadUserDetail();
    }
}
