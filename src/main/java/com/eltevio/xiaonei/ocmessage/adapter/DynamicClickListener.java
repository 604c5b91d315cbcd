/*
 * Handles a "more" tap by starting CommunityDynamicActivity from the Context passed to the
 * constructor, not from the host item.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.dynamic.CommunityDynamicActivity;

/**
 * 点击更多 事件
 */
class DynamicClickListener implements View.OnClickListener {

    private final RecommendShareItem host;
    /**
     * Kept for the listener's whole life; if it is not an Activity, starting an activity from it
     * needs FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context context;

    DynamicClickListener(RecommendShareItem recommendDiscussionItem, Context context) {
        host = recommendDiscussionItem;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // 跳转动态列表页
        context.startActivity(new Intent(context, CommunityDynamicActivity.class));
    }
}
