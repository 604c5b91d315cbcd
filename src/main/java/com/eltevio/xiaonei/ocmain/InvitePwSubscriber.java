/*
 * Fills the invite code line of CreateAssociationSuccessfulActivity from the invite password
 * reply, and shows a message on request errors.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.InvitePWApi;

class InvitePwSubscriber extends ApiSubscriber {
    final CreateAssociationSuccessfulActivity activity;

    InvitePwSubscriber(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onNext(Object object) {
        handleResult((InvitePWApi) object);
    }

    protected void onError(ApiException apiException) {
        this.activity.showMessage(apiException.getMessage());
    }

    public void onCompleted() {
    }

    public void handleResult(InvitePWApi invitePWApi) {
        // A reply whose ret flag is false leaves the text unchanged and shows nothing.
        if (invitePWApi.isRet()) {
            this.activity.inviteCodeText.setText("我的邀请码 " + invitePWApi.invite_pw);
        }
    }
}
