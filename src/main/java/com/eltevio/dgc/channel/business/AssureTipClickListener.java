/*
 * Click handler on the order detail screen that opens a bottom popup titled with the assurance tip
 * string. The popup shows the activity's prepared tip view, anchored at the bottom of its state
 * view.
 */
package com.eltevio.dgc.channel.business;

import android.view.View;

import com.eltevio.dgc.widget.common.BottomPopupWindow;

import selnotia.gamecommunity.R;

class AssureTipClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;

    AssureTipClickListener(BusinessOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new BottomPopupWindow.PopupBuilder(activity)
                .setTitle(activity.getString(R.string.oc_assure_tip))
                .setCustomView(activity.assureTipView)
                .showAtBottom(activity.stateView);
    }
}
