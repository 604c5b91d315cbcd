/*
 * Error side of the video post submission: shows the exception or the server message in the
 * dialog. A successful result is left alone here; SendSuccessCallback acts only on that case.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.content.PublicPostResult;

import selnotia.widget.LoadingDialog;

/**
 * 视频帖子发表失败：显示服务器的原因或错误
 */
class SendErrorCallback extends ApiSubscriber<PublicPostResult> {
    final AddVideoSettingActivity activity;
    final LoadingDialog dialog;

    SendErrorCallback(AddVideoSettingActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onError(ApiException e) {
        dialog.showError(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(PublicPostResult result) {
        if (!result.isRet()) {
            dialog.showError(result.getMsg());
        }
    }
}
