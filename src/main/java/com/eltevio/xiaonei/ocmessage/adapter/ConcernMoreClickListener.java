/*
 * Opens AssociationMemberActivity when a recommended-concern card's "more" area is tapped, using
 * the card's context field.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.ocmessage.AssociationMemberActivity;

/**
 * 点击更多 事件
 */
class ConcernMoreClickListener implements View.OnClickListener {

    private final RecommendConcernItem host;

    ConcernMoreClickListener(RecommendConcernItem recommendConcernItem) {
        host = recommendConcernItem;
    }

    @Override
    public void onClick(View v) {
        // 跳转到会员界面
        Intent intent = new Intent(host.context, AssociationMemberActivity.class);
        // host.context is set in getView2, so the click uses whichever Context was stored there
        // most recently.
        host.context.startActivity(intent);
    }
}
