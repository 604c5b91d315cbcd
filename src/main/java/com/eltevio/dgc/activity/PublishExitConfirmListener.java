/*
 * Handles the confirm choice of the exit dialog, stopping the upload service and then finishing,
 * the same steps as the cancel button.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 退出编辑对话框：确定退出，停止上传服务并关闭页面
 */
class PublishExitConfirmListener implements View.OnClickListener {

    final PublishDynamicActivity activity;

    PublishExitConfirmListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopUploadService();
        activity.finish();
    }
}
