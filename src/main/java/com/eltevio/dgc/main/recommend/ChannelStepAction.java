/*
 * Success callback of the join-group-chat permission check that toasts the server message only
 * when the answer is negative.
 */
package com.eltevio.dgc.main.recommend;

import android.widget.Toast;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.channel.ChannelPermissionApi;

import rx.functions.Action1;

/**
 * 加入群聊频道的结果：不能加入时提示原因
 */
class ChannelStepAction implements Action1<ChannelPermissionApi> {
    final ChannelStarClickListener listener;

    ChannelStepAction(ChannelStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(ChannelPermissionApi api) {
        // A positive result does nothing in this callback.
        if (!api.isRet()) {
            Toast.makeText(MainApplication.getAppContext(), api.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
