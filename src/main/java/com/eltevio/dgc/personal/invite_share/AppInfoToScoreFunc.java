/*
 * Turns the app-info response into the next request of the invite chain. A failed response ends
 * the chain with the server message. Otherwise the app description is written into the activity's
 * copy text, and the invite settings are fetched for the current device id on the io scheduler.
 */
package com.eltevio.dgc.personal.invite_share;

import com.eltevio.api.ApiClient;
import com.eltevio.dgc.entity.ScoreResponse;
import com.eltevio.dgc.entity.api.AppInfoData;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *  获取邀请分享积分
 */

class AppInfoToScoreFunc implements Func1 {
    final InviteToShareActivity activity;

    AppInfoToScoreFunc(InviteToShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object appInfo) {
        return toScore((AppInfoData) appInfo);
    }

    public Observable<ScoreResponse> toScore(AppInfoData appData) {

        if (!appData.isRet()) {
            return Observable.error(new Throwable(appData.getMsg()));
        }

        // This writes to a view, so it must run on the main thread; the activity calls observeOn
        // with the main thread just before this flatMap.
        activity.copyText.setText(appData.getDesc());
        return ApiClient.getInviteService().getInviteSetting(PrefsHelper.getInstance().getSUdid()).subscribeOn(Schedulers.io());
    }
}
