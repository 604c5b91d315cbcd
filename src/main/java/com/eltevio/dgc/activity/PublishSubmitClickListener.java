/*
 * Checks the publish-dynamic text before sending: blank text with no uploaded image is rejected,
 * and so is text over 2000 characters.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 发表动态页：发布按钮，文字与图片不能同时为空，文字不超过2000字
 */
class PublishSubmitClickListener implements View.OnClickListener {

    final PublishDynamicActivity activity;

    PublishSubmitClickListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.richEditView.getCurFousEditText().getText().toString();
        if (TextUtils.isEmpty(text.trim()) && activity.uploadedUrls.size() == 0) {
            activity.showToast("文字或者图片不能同时为空!!!");
        } else if (text.length() > 2000) {
            activity.showToast("文字数不能超过2000字!!!");
        } else {
            activity.publishDynamic();
        }
    }
}
