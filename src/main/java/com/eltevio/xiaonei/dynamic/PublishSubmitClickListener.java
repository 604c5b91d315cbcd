/*
 * Validates the post before publishing: it rejects a post with no images and blank text, then one
 * over 2000 characters, and otherwise calls publishDynamic.
 */
package com.eltevio.xiaonei.dynamic;

import android.text.TextUtils;
import android.view.View;

class PublishSubmitClickListener implements View.OnClickListener {

    final PublishDynamicActivity2 activity;

    PublishSubmitClickListener(
            PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((TextUtils.isEmpty(activity.richEditView.getCurFousEditText().getText().toString()) ||
                TextUtils.isEmpty(activity.richEditView.getCurFousEditText().getText().toString().trim()))
                && activity.uploadedUrls.size() == 0) {
            activity.showToast("文字或者图片不能同时为空!!!");
        } else if (activity.richEditView.getCurFousEditText().getText().toString().length() > 2000) {
            activity.showToast("文字数不能超过2000字!!!");
        } else {
            activity.publishDynamic();
        }
    }
}
