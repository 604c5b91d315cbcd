/*
 * Handles the server reply to publishing a dynamic. On success it opens CommunityDynamicActivity
 * when the page was started with "from_plus_enter", or otherwise sets RESULT_OK for the caller. It
 * then posts coin refresh events, stops the upload service and finishes. A failed reply with
 * need_vip shows the VIP dialog; any other failure shows the server message and keeps the page
 * open.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PublishDynamicApi;
import com.eltevio.dgc.entity.event.OCCoinEvent;
import com.eltevio.dgc.entity.event.OCCoinTasksEvent;
import com.eltevio.xiaonei.dynamic.CommunityDynamicActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表动态的结果：成功后刷新社区币并关闭页面；需要会员时弹出开通会员对话框
 */
class PublishResultSubscriber extends ApiSubscriber<PublishDynamicApi> {

    final PublishDynamicActivity activity;

    PublishResultSubscriber(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(PublishDynamicApi api) {
        // Dismissed first so every branch below starts with the dialog closed; the error path
        // instead reuses the dialog to show the message.
        activity.loadingDialog.dismiss();
        if (api.isRet()) {
            if (activity.getIntent().getBooleanExtra("from_plus_enter", false)) {
                activity.startActivity(new Intent(activity, CommunityDynamicActivity.class));
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
            EventBus.getDefault().post(new OCCoinEvent("refresh"));
            EventBus.getDefault().post(new OCCoinTasksEvent("refresh"));
            activity.stopUploadService();
            activity.finish();
        } else if (api.need_vip) {
            activity.showAuthPhoneDialog();
        } else {
            activity.showToast(api.msg);
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
