/*
 * Handles the result of toggling the question's top flag. On success it shows a toast, flips
 * is_top locally and posts a PostsRefreshEvent carrying HotPostsFragment's class name on the
 * default EventBus. Failures show the server message or error as a short toast.
 */
package com.eltevio.xiaonei.faqs;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.PostsRefreshEvent;
import com.eltevio.xiaonei.home.HotPostsFragment;

import org.greenrobot.eventbus.EventBus;

class TopSubscriber extends ApiSubscriber {
    final FAQsDetailActivity activity;

    TopSubscriber(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        this.onTopResult((ResultApi) result);
    }

    @Override
    protected void onError(ApiException error) {
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
    }

    public void onTopResult(ResultApi result) {
        if (result.isRet()) {
            this.activity.showToast("操作成功！");
            // Flipping assumes the local flag matched the server before the request.
            this.activity.faqsInfo.is_top = !this.activity.faqsInfo.is_top;
            // The event is posted only after success, so listeners refresh only when the change
            // took effect.
            EventBus.getDefault().post(new PostsRefreshEvent(HotPostsFragment.class.getName()));
        } else {
            Toast.makeText(this.activity, result.getMsg() + "", Toast.LENGTH_SHORT).show();
        }

    }
}
