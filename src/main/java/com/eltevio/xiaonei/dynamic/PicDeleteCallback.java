/*
 * Updates the publish screen after a picture is deleted, keeping the parallel uploadedPaths and
 * uploadedUrls lists in step and recomputing whether publishing is allowed.
 */
package com.eltevio.xiaonei.dynamic;

import android.graphics.Color;
import android.text.TextUtils;

import com.eltevio.dgc.adapter.DynamicPicAdapter;

class PicDeleteCallback implements DynamicPicAdapter.OnPicDeleteListener {

    final PublishDynamicActivity2 activity;

    PicDeleteCallback(PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPicDelete(String path) {
        //如果原来添加照片已满,删除后可以重新添加
        if (activity.uploadedUrls.size() == 9) {
            activity.canPublish = true;
            activity.picList.add(activity.picList.size(), activity.addPicEntity);
        }
        // The index comes from uploadedPaths, so this must run before the path is removed.
        activity.uploadedUrls.remove(activity.uploadedPaths.indexOf(path));

        activity.uploadedPaths.remove(path);

        String content = activity.richEditView.getCurFousEditText().getText().toString();
        boolean contentEmpty = TextUtils.isEmpty(content) || content.trim().isEmpty();
        // No URLs left and blank text, e.g. "  ", gives a grey, disabled publish button; otherwise
        // it is orange and enabled.
        activity.publishButton.setTextColor(activity.uploadedUrls.isEmpty() && contentEmpty ? Color.parseColor("#777777") : Color.parseColor("#ff6600"));
        activity.publishButton.setEnabled(!(activity.uploadedUrls.isEmpty() && contentEmpty));
        activity.cancelButton.setTextColor(activity.uploadedUrls.isEmpty() && contentEmpty ? Color.parseColor("#777777") : Color.parseColor("#333333"));
    }
}
