/*
 * Success side of the video post submission: a good result closes the dialog, toasts, sets
 * RESULT_OK and finishes; a failed result is ignored here.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import com.eltevio.dgc.entity.content.PublicPostResult;

import selnotia.widget.LoadingDialog;

import rx.functions.Action1;

/**
 * 视频帖子发表成功：提示后关闭页面
 */
class SendSuccessCallback implements Action1<PublicPostResult> {
    final AddVideoSettingActivity activity;
    final LoadingDialog dialog;

    SendSuccessCallback(AddVideoSettingActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void call(PublicPostResult result) {
        if (result.isRet()) {
            dialog.dismiss();
            activity.showToast("发表成功");
            // Set before finish, since the result is handed back when the activity finishes.
            activity.setResult(AddVideoSettingActivity.RESULT_OK);
            activity.finish();
        }
    }
}
