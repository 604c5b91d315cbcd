/*
 * Middle step of the invite chain. It takes the invite-settings response and stops the chain with
 * its message when the response failed. Otherwise it stores the invitee reward, writes the invite
 * count and reward texts into the activity, and requests the record list.
 */
package com.eltevio.dgc.personal.invite_share;

import android.text.TextUtils;

import com.eltevio.dgc.entity.InviteRecord;
import com.eltevio.dgc.entity.ScoreResponse;
import com.eltevio.api.ApiClient;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取邀请记录
 */

class ScoreToRecordFunc implements Func1 {
    final InviteToShareActivity activity;

    ScoreToRecordFunc(InviteToShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object o) {
        return toRecord((ScoreResponse) o);
    }

    public Observable<InviteRecord> toRecord(ScoreResponse response) {
        if (!response.isRet()) {
            return Observable.error(new Throwable(response.getMsg()));
        }

        // An empty to_integ counts as 0; a non-numeric one throws NumberFormatException inside the
        // flatMap, which Rx delivers as an error.
        activity.score = TextUtils.isEmpty(response.getTo_integ()) ? 0 : Integer.parseInt(response.getTo_integ());

        activity.inviteText.setText(String.format(Locale.CHINESE, "已经邀请%s人，获得%s积分", response.getCount(), response.getAll_integ()));
        String content = String.format(Locale.CHINESE, "你将获得%s积分，对方将获得%s积分", response.getInteg(), response.getTo_integ());
        // highlightScore sizes both colored runs by the length of to_integ.
        activity.highlightScore(response.getTo_integ(), content);
        // Requests records for the current device id with the fixed arguments 0 and 10 on the io
        // scheduler; the result goes to InviteRecordSubscriber.
        return ApiClient.getInviteService().listInvites(PrefsHelper.getInstance().getSUdid(), 0, 10).subscribeOn(Schedulers.io());
    }
}
