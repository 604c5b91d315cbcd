/*
 * Handles the reply to publishing a new post from the upload service. On success it cancels
 * notification 10 and shows a success notification with the returned post id. On error it cancels
 * the same notification and shows a failure notification with the subject, kind id, member name,
 * target activity, post type and error message. Either way the service is reset to idle with post
 * type 0 and stopped.
 */
package com.eltevio.xiaonei.service;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.content.PostDraftInfo;
import com.eltevio.dgc.entity.content.PublicPostResult;
import com.eltevio.xiaonei.common.NotificationHelper;
import com.waychel.tools.log.Logger;

/**
 * 后台发帖的结果：通知栏提示成功或失败（失败时点击通知可重新进入发帖页面）
 */
class PostResultSubscriber extends ApiSubscriber<PublicPostResult> {
    final UploadFriendlyFileService service;
    final PostDraftInfo postInfo;
    final String memberName;
    final Class activity;
    final int postType;

    PostResultSubscriber(UploadFriendlyFileService service, PostDraftInfo postInfo, String memberName, Class activity, int postType) {
        this.service = service;
        this.postInfo = postInfo;
        this.memberName = memberName;
        this.activity = activity;
        this.postType = postType;
    }

    @Override
    public void onNext(PublicPostResult result) {
        Logger.debug("发布话题成功 " + result.getPost_id());
        NotificationHelper.getInstance().cancelNotification(service, 10);
        // Uses the post id returned by the server, not one from postInfo.
        NotificationHelper.getInstance().showPostSuccess(service, postInfo.getSubject(), result.getPost_id());
        finish();
    }

    @Override
    protected void onError(ApiException e) {
        Logger.debug("发布话题失败 " + e.getMessage());
        NotificationHelper.getInstance().cancelNotification(service, 10);
        NotificationHelper.getInstance().showPostFailureWithMessage(service, postInfo.getSubject(), postInfo.getKind_id(),
                memberName, activity, postType, e.getMessage());
        finish();
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Same reset as in DraftPostSubscriber: the service is marked idle, postType is cleared, and
     * stopSelf is called.
     */
    private void finish() {
        service.idle = true;
        service.postType = 0;
        service.stopSelf();
    }
}
