/*
 * Back button of the community description editor: it finishes the activity without setting a
 * result, so the typed text is discarded.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.view.View;

/**
 * 修改社群介绍：返回（不保存）（EditCommunityDescActivity）
 */
class DescBackClickListener implements View.OnClickListener {

    private final Activity activity;

    DescBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
