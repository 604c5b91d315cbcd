/*
 * Keeps the publish and cancel buttons in step with whether the page has content. The update lives
 * in a static method that the picture callbacks also call.
 */
package com.eltevio.dgc.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 发表动态页：既没有文字也没有图片时禁用发布按钮
 */
class PublishTextWatcher implements TextWatcher {

    final PublishDynamicActivity activity;

    PublishTextWatcher(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Content exists when the trimmed text is non-empty or at least one image is uploaded;
        // spaces alone with no image disable publishing.
        updateButtons(activity, editable.toString().trim().length() > 0 || !activity.uploadedUrls.isEmpty());
    }

    /**
     * 按是否有内容切换发布/取消按钮的可用状态与颜色
     */
    static void updateButtons(PublishDynamicActivity activity, boolean enable) {
        // Only the publish button is enabled or disabled; the cancel button changes color but
        // stays clickable.
        activity.publishButton.setTextColor(enable ? Color.parseColor("#ff6600") : Color.parseColor("#777777"));
        activity.publishButton.setEnabled(enable);
        activity.cancelButton.setTextColor(enable ? Color.parseColor("#777777") : Color.parseColor("#333333"));
    }
}
