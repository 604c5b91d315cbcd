/*
 * Handles the reply to resubmitting an edited post from the upload service. Both outcomes first
 * cancel notification 10. Then comes either a success notification with the draft's post id, or a
 * failure notification carrying the draft and the server message. Last, the service is reset to
 * idle with post type 0 and stopped.
 */
package com.eltevio.xiaonei.service;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.content.PostDraftInfo;
import com.eltevio.dgc.entity.content.PublicPostResult;
import com.eltevio.xiaonei.common.NotificationHelper;

/**
 * 后台提交修改后的帖子的结果：失败时通知栏提示，点击可带着草稿回到编辑页面
 */
class DraftPostSubscriber extends ApiSubscriber<PublicPostResult> {
    final UploadFriendlyFileService service;
    final PostDraftInfo draftInfo;

    DraftPostSubscriber(UploadFriendlyFileService service, PostDraftInfo draftInfo) {
        this.service = service;
        this.draftInfo = draftInfo;
    }

    @Override
    public void onNext(PublicPostResult result) {
        NotificationHelper.getInstance().cancelNotification(service, 10);
        // A reply with ret false arrives here in onNext, not in onError, and is shown as a failure
        // with the reply's message.
        if (result.isRet()) {
            NotificationHelper.getInstance().showPostSuccess(service, draftInfo.getSubject(), draftInfo.getPost_id());
        } else {
            // The draft and service.activityClass are passed so the failure notification can lead
            // back to that screen with the draft.
            NotificationHelper.getInstance().showDraftFailureWithMessage(service, draftInfo.getSubject(), service.activityClass,
                    draftInfo, result.getMsg());
        }
        finish();
    }

    @Override
    protected void onError(ApiException e) {
        NotificationHelper.getInstance().cancelNotification(service, 10);
        NotificationHelper.getInstance().showDraftFailureWithMessage(service, draftInfo.getSubject(), service.activityClass,
                draftInfo, e.getMessage());
        finish();
    }

    /**
     * Does nothing; all cleanup happens in onNext or onError.
     */
    @Override
    public void onCompleted() {
    }

    /**
     * Marks the service idle and clears postType before stopSelf, the same reset
     * PostResultSubscriber performs.
     */
    private void finish() {
        service.idle = true;
        service.postType = 0;
        service.stopSelf();
    }
}
