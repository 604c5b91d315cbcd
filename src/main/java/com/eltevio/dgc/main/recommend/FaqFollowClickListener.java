/*
 * Follows the author of a question: logged-out users are sent to the login screen; otherwise the
 * button is disabled while an addFollow request runs, and the result updates the item, the button
 * and any AttentionEvent listeners, or shows a toast.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.AttentionEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注提问的人：未登录先登录；关注成功后按钮显示“已关注”并隐藏
 */
class FaqFollowClickListener implements View.OnClickListener {
    static final String LOGIN_ACTIVITY = "com.eltevio.dgc.activity.LoginActivity";

    final RecommendFaqAdapter outer;
    final PostsSimpleInfo info;

    FaqFollowClickListener(RecommendFaqAdapter outer, PostsSimpleInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // An empty session id counts as logged out, and no request is made.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getSId())) {
            v.getContext().startActivity(new Intent().setClassName(v.getContext(), LOGIN_ACTIVITY));
            return;
        }
        final TextView button = (TextView) v;
        // Stays disabled until a response or error arrives, so repeated taps cannot send duplicate
        // follow requests.
        button.setEnabled(false);
        ApiClient.getMainApi().addFollow(info.getUid())
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new ApiSubscriber<ResultApi>() {
                    @Override
                    public void onNext(ResultApi resultApi) {
                        // Re-enabled on every response, success or not, so a failed follow can be
                        // retried.
                        button.setEnabled(true);
                        if (resultApi.isRet()) {
                            // is_follow is set on the item object so the model matches the server
                            // after success.
                            info.is_follow = true;
                            button.setText("已关注");
                            // The text is set first, then the button is hidden; GONE also frees
                            // its space in the row.
                            button.setVisibility(View.GONE);
                            // Broadcast so other screens subscribed to AttentionEvent can refresh
                            // their follow state.
                            EventBus.getDefault().post(new AttentionEvent("isAttention"));
                        } else {
                            Toast.makeText(button.getContext(), resultApi.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        button.setEnabled(true);
                        Toast.makeText(button.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
