/*
 * Reports the result of a friend request on PersonalActivity. It shows a success toast, or the
 * set-card dialog when the response has no card, or a failure toast with the server message
 * appended. Request errors show their message.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.MakeFriendsApi;

import selnotia.gamecommunity.R;

/**
 * PersonalActivity内部类
 */
class MakeFriendsSubscriber extends ApiSubscriber {

    final PersonalActivity activity;

    MakeFriendsSubscriber(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object response) {
        MakeFriendsApi api = (MakeFriendsApi) response;
        handleResult(api);
    }

    public void handleResult(MakeFriendsApi api) {
        // The checks run in order, so a response with ret true never reaches the no-card case.
        if (api.isRet()) {
            activity.showToast(activity.getString(R.string.oc_friend_request_success));
        } else if (api.isHave_no_card()) {
            activity.showSetCardDialog();
        } else {
            activity.showToast(activity.getString(R.string.oc_add_friend_fail) + api.getMsg());
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }
}
