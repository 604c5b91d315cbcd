/*
 * Takes an InvitePWApi response and, when its ret flag is set, fills the step-two fragment's
 * enNameEdit with the returned en_name. Errors and completion do nothing.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.InvitePWApi;

class EnNameSubscriber extends ApiSubscriber {
    final CreateAppStepTwoFragment fragment;
    EnNameSubscriber(CreateAppStepTwoFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onNext(Object invitePWApi) {
        // The cast expects every emitted item to be an InvitePWApi; any other type throws
        // ClassCastException.
        handleResult((InvitePWApi) invitePWApi);
    }

    @Override
    protected void onError(ApiException ex) {

    }

    @Override
    public void onCompleted() {

    }
    public void handleResult(InvitePWApi invitePWApi) {
        if (invitePWApi.isRet()) {
            fragment.enNameEdit.setText(invitePWApi.en_name);
        }
    }
}
