/*
 * Handles the server reply to saving a new invite score chosen in the popup. A successful result
 * closes the popup, passes the points to its listener and shows a success toast. A failed result
 * or an API error only shows the message and leaves the popup open.
 */
package com.eltevio.dgc.personal.invite_share;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 保存积分到服务端的订阅者
 */

class ScoreSaveSubscriber extends ApiSubscriber {
    final InviteSharePopup popup;
    /**
     * Points chosen when this subscriber was created; the listener receives this value rather than
     * anything read from the reply.
     */
    final int points;

    ScoreSaveSubscriber(InviteSharePopup popup, int points) {
        this.popup = popup;
        this.points = points;
    }

    @Override
    public void onNext(Object o) {
        handleResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException ex) {
        Toast.makeText(popup.activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }

    public void handleResult(ResultApi result) {
        if (result.isRet()) {
            popup.dismiss();
            popup.scoreSetListener.onScoreSet(points);
            Toast.makeText(popup.activity, "设置成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(popup.activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
