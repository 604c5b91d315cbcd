/*
 * Handles the result of a star or unstar request for a channel, showing the server message when
 * ret is false and the error text on failure; success is silent.
 */
package com.eltevio.dgc.main.recommend;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 关注/取消关注频道的结果：失败时提示
 */
class ChannelStarSubscriber extends ApiSubscriber<ResultApi> {
    final ChannelStarClickListener listener;

    ChannelStarSubscriber(ChannelStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(ResultApi resultApi) {
        if (!resultApi.isRet()) {
            // The application context is used so the toast does not depend on a screen still being
            // open.
            Toast.makeText(MainApplication.getAppContext(), resultApi.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onError(ApiException e) {
        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
    }
}
