/*
 * Handles the reply to a follow or unfollow request for one post card. A successful result flips
 * the post's follow flag, relabels the button and broadcasts an AttentionEvent on the default
 * EventBus. A failed result or an ApiException shows the error message on the binder's loading
 * dialog.
 */
package com.eltevio.dgc.main.recommend;

import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.AttentionEvent;

import org.greenrobot.eventbus.EventBus;

class FollowSubscriber extends ApiSubscriber {
    final TextView textView;
    final PostsCardBinder binder;
    final PostsSimpleInfo postsSimpleInfo;

    FollowSubscriber(PostsCardBinder holder, PostsSimpleInfo postsSimpleInfo, TextView textView) {
        this.binder = holder;
        this.postsSimpleInfo = postsSimpleInfo;
        this.textView = textView;
    }

    @Override
    public void onNext(Object o) {
        // Every item this subscriber receives is cast to ResultApi, so it must only be subscribed
        // to a call that emits ResultApi.
        handleResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        // Transport or API failures end up here and reuse the same loading dialog, showing the
        // exception's message.
        this.binder.loadingDialog.showError(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    public void handleResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            this.binder.loadingDialog.dismiss();
            // The flag is inverted, not set from the reply, so one success toggles it once: a
            // followed post (true) becomes false and its label reads "关注" again.
            this.postsSimpleInfo.is_follow = !this.postsSimpleInfo.is_follow;
            this.textView.setText(this.postsSimpleInfo.is_follow ? "已关注" : "关注");
            EventBus.getDefault().post(new AttentionEvent("isAttention"));
            return;
        }
        this.binder.loadingDialog.showError(resultApi.msg);
    }
}
