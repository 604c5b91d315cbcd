/*
 * Handles the cancel choice of the exit dialog by giving focus back to the edit text currently
 * focused in the rich editor, so editing continues there.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 退出编辑对话框：取消，回到编辑框继续编辑
 */
class PublishExitCancelListener implements View.OnClickListener {

    final PublishDynamicActivity activity;

    PublishExitCancelListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.richEditView.getCurFousEditText().requestFocus();
    }
}
