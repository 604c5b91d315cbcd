/*
 * Handles the server's reply to a publish request. The loading dialog is dismissed for every
 * reply. On success the screen either opens the community list or returns RESULT_OK, posts refresh
 * events and finishes, while a need_vip reply shows the auth dialog and other failures a toast.
 * Network or API errors instead show their message in the loading dialog.
 */
package com.eltevio.xiaonei.dynamic;

import android.app.Activity;
import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PublishDynamicApi;
import com.eltevio.dgc.entity.event.OCCoinEvent;
import com.eltevio.dgc.entity.event.OCCoinTasksEvent;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;

class PublishDynamicSubscriber extends ApiSubscriber {

    final PublishDynamicActivity2 activity;

    PublishDynamicSubscriber(PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        handlePublishResult((PublishDynamicApi) object);
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handlePublishResult(PublishDynamicApi api) {
        activity.loadingDialog.dismiss();
        if (api.isRet()) {
            // The extra defaults to false, so a caller that did not set from_plus_enter gets a
            // result instead of a new screen.
            boolean fromPlus = activity.getIntent().getBooleanExtra("from_plus_enter", false);
            if (fromPlus) {
                activity.startActivity(new Intent(activity, CommunityDynamicActivity.class));
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
            Logger.log("publish dynamic==1");
            // Both events go to the default EventBus before finish(), each carrying "refresh".
            EventBus.getDefault().post(new OCCoinEvent("refresh"));
            EventBus.getDefault().post(new OCCoinTasksEvent("refresh"));
            Logger.log("publish dynamic==2");
            activity.finish();
        } else if (api.need_vip) {
            activity.showAuthDialog();
        } else {
            activity.showToast(api.msg);
        }
    }

}
