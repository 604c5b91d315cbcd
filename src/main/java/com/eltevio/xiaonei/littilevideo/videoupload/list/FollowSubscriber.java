/*
 * Handles the result of a follow request for one list item. A successful result dismisses the
 * binder's loading dialog, toggles the item's follow flag and relabels the button. A failed result
 * or an API error shows its message in that same dialog.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.list;

import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.api.ResultApi;

class FollowSubscriber extends ApiSubscriber {

    final PostsSimpleViewBinder binder;
    final PostsSimpleInfo info;
    final TextView view;
    FollowSubscriber(PostsSimpleViewBinder binder, PostsSimpleInfo data, final TextView followBtn){
        this.binder = binder;
        info = data;
        this.view = followBtn;
    }
    @Override
    public void onNext(Object o) {
        // Each emitted item is cast to ResultApi, so any other type throws ClassCastException
        // here.
        handleResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        binder.loadingDialog.showError(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }
    public void handleResult(ResultApi data) {
        if (data.isRet()) {
            binder.loadingDialog.dismiss();
            // The new state comes from flipping the local flag, not from the response; for
            // example, false before a successful call becomes true, and the button then shows the
            // followed label.
            info.is_follow = !info.is_follow;
            view.setText(info.is_follow ? "已关注" : "关注");
        } else {
            binder.loadingDialog.showError(data.msg);
        }
    }
}
