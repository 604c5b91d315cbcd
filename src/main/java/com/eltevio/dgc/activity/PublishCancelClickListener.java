/*
 * Handles the cancel button on the publish-dynamic page by calling the activity's
 * stopUploadService and then finishing the page.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 发表动态页：取消按钮，停止上传服务并关闭页面
 */
class PublishCancelClickListener implements View.OnClickListener {

    final PublishDynamicActivity activity;

    PublishCancelClickListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopUploadService();
        activity.finish();
    }
}
