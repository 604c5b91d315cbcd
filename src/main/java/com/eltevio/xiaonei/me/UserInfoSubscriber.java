/*
 * Receives the user-info response for MeFragment. On a successful result it puts the user into the
 * fragment's header item, refreshes row 0 and copies many fields into PrefsHelper. The header
 * binder and the menu click listener read some of those values later. On error it logs the message
 * and shows it as a toast.
 */
package com.eltevio.xiaonei.me;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.waychel.tools.log.Logger;

class UserInfoSubscriber extends ApiSubscriber {
    final MeFragment fragment;
    /**
     * The id that was requested, saved as the current user id once the fetch succeeds.
     */
    final String userId;
    UserInfoSubscriber(MeFragment fragment, String userId){
        this.fragment = fragment;
        this.userId = userId;
    }
    @Override
    public void onNext(Object loginAutoApi) {
        saveUserInfo((LoginAutoApi) loginAutoApi);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException e) {
        Logger.debug("get user info failure:" + e.getMessage());
        fragment.showToast(e.getMessage());
    }

    public void saveUserInfo(LoginAutoApi loginAutoApi) {
        // If isRet is false nothing changes: the header keeps its current state and no preference
        // is written.
        if (loginAutoApi.isRet()) {
            fragment.headerData.userInfo = loginAutoApi;
            fragment.adapter.notifyItemChanged(0);
            PrefsHelper.getInstance().setSUdid(userId);
            // MeItemClickListener checks this flag before opening any menu screen.
            PrefsHelper.getInstance().putBoolean("is_login_in", true);
            PrefsHelper.getInstance().putString("apply_v_status", loginAutoApi.getAuth_status());
            PrefsHelper.getInstance().putString("apply_v_name", loginAutoApi.getAuth_name());
            PrefsHelper.getInstance().setAppVip(loginAutoApi.getVip());
            PrefsHelper.getInstance().setUdidUserName(loginAutoApi.getName());
            PrefsHelper.getInstance().setPhoneNum(loginAutoApi.getPhone());
            PrefsHelper.getInstance().setUserLevel(loginAutoApi.getUser_level());
            PrefsHelper.getInstance().setUserExp(loginAutoApi.getUser_exp());
            PrefsHelper.getInstance().setPhoneVerified(loginAutoApi.getVerified());
            ResourceStrings.savePm(fragment.getContext(), loginAutoApi.getPm());
            PrefsHelper.getInstance().setAuthSize(loginAutoApi.getAuth_size());
            PrefsHelper.getInstance().setUserImgId(loginAutoApi.getImg_id());
            PrefsHelper.getInstance().setCredit(loginAutoApi.getCredit());
            PrefsHelper.getInstance().setFriendSize(loginAutoApi.getFriends_size());
            PrefsHelper.getInstance().setCreditStatus(loginAutoApi.getCredit_status());
            // The VIP start and end times arrive as strings and are stored as longs after parsing.
            PrefsHelper.getInstance().putLong2("vip_starttime", Long.parseLong(loginAutoApi.getVip_starttime()));
            PrefsHelper.getInstance().putLong2("vip_endtime", Long.parseLong(loginAutoApi.getVip_endtime()));
        }
    }
}
