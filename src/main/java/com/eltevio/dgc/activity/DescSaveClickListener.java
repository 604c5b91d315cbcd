/*
 * Save button of the description editor: it returns the trimmed text under "extra_data" with
 * RESULT_OK and closes the screen, and the calling page does the actual save.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 修改社群介绍：把新的介绍交回给编辑资料页保存
 */
class DescSaveClickListener implements View.OnClickListener {

    private final EditCommunityDescActivity activity;

    DescSaveClickListener(EditCommunityDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // Because of the trim, leading and trailing spaces never reach the caller.
        data.putExtra("extra_data", activity.descEt.getText().toString().trim());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
