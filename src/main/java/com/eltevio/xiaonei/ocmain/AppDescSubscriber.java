/*
 * Handles the reply to a description update on CreateAssociationSuccessfulActivity: on success it
 * refreshes the description text, and on a false ret flag or a request error it shows a message.
 */
package com.eltevio.xiaonei.ocmain;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

class AppDescSubscriber extends ApiSubscriber {
    final CreateAssociationSuccessfulActivity activity;

    AppDescSubscriber(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onNext(Object object) {
        handleResult((ResultApi) object);
    }

    protected void onError(ApiException apiException) {
        this.activity.showMessage(apiException.getMessage());
    }

    public void onCompleted() {
    }

    /**
     * On success the text comes from the activity's stored communityPageApi, which
     * CommunityPageSubscriber sets, not from this reply.
     */
    public void handleResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            this.activity.descText.setText(this.activity.communityPageApi.getApp_desc());
        } else {
            this.activity.showMessage(resultApi.msg);
        }
    }
}
