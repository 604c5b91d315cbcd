/*
 * Enter button handler: reads is_closed from the activity's loaded detail info. Only the value 1
 * blocks entry with a toast; any other value starts the enter request.
 */
package com.eltevio.xiaonei.activity;

import android.view.View;

/**
 * 进入社群；社群已关闭灵魂下载模式时不能进入
 */
class SoulAppDetailEnterClickListener implements View.OnClickListener {
    final SoulAppDetailActivity activity;

    SoulAppDetailEnterClickListener(SoulAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.appDetailInfo.is_closed == 1) {
            activity.showToast("该社群已关闭灵魂下载模式，请下载社群APP");
        } else {
            activity.requestEnterApp();
        }
    }
}
