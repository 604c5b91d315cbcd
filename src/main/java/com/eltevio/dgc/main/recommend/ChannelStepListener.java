/*
 * Error callback of the join-group-chat request that converts any Throwable through
 * ApiException.handle and toasts its message.
 */
package com.eltevio.dgc.main.recommend;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.dgc.MainApplication;

import rx.functions.Action1;

/**
 * 加入群聊频道的请求出错：提示
 */
class ChannelStepListener implements Action1<Throwable> {
    final ChannelStarClickListener listener;

    ChannelStepListener(ChannelStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Throwable throwable) {
        Toast.makeText(MainApplication.getAppContext(), ApiException.handle(throwable).getMessage(), Toast.LENGTH_SHORT).show();
    }
}
