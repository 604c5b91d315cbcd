/*
 * Handles the response to a pin or unpin request for the post. On success it shows a done toast,
 * flips detailApi.is_top locally and posts a PostsRefreshEvent, tagged with HotPostsFragment's
 * class name, on the default EventBus. A ret false response and an error both show the message as
 * a toast.
 */
package com.eltevio.xiaonei.dynamic;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.PostsRefreshEvent;
import com.eltevio.xiaonei.home.HotPostsFragment;

import org.greenrobot.eventbus.EventBus;

class TopResultSubscriber extends ApiSubscriber {

    final DynamicDetailInfoActivity activity;

    TopResultSubscriber(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleTopResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }

    public void handleTopResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            activity.showToast("操作成功！");
            activity.detailApi.is_top = !activity.detailApi.is_top;
            EventBus.getDefault().post(new PostsRefreshEvent(HotPostsFragment.class.getName()));
        } else {
            // Prefixing "" shows the text "null" rather than passing a null message to makeText.
            Toast.makeText(activity, "" + resultApi.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
