package com.eltevio.dgc.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏左侧按钮：返回（收货地址管理）
 */
class TitleBackClickListener implements View.OnClickListener {

    private final Activity activity;

    TitleBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set, so the caller receives RESULT_CANCELED.
        activity.finish();
    }
}
