/*
 * Validates the publish text, then acts by publish type: type 0 opens the settings screen for
 * result 99 with the text, image ids and file ids, and any other type shows a confirmation dialog
 * of type 1.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.entity.PublishFAQsInfo;

class SubmitClickListener implements View.OnClickListener {

    final PublishFAQsActivity activity;

    SubmitClickListener(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void onClick(View view) {
        // Rejects both empty text and whitespace-only text such as "   ", which is non-empty until
        // trimmed.
        if (TextUtils.isEmpty(this.activity.contentEdit.getEditText().getText().toString()) || TextUtils.isEmpty(this.activity.contentEdit.getEditText().getText().toString().trim())) {
            this.activity.showToast("文字不能为空!!!");
        } else if (this.activity.publishType == 0) {
            // The limit counts the untrimmed text, so 301 characters including trailing spaces is
            // rejected; other types allow up to 600.
            if (this.activity.contentEdit.getEditText().getText().toString().length() > 300) {
                this.activity.showToast("文字数不能超过300字!!!");
                return;
            }
            Intent intent = new Intent(this.activity, SettingFAQsActivity.class);
            intent.putExtra("extra_faqs_info", new PublishFAQsInfo(this.activity.contentEdit.getEditText().getText().toString(), this.activity.imgIds, this.activity.fileIds));
            this.activity.startActivityForResult(intent, 99);
        } else if (this.activity.contentEdit.getEditText().getText().toString().length() > 600) {
            this.activity.showToast("文字数不能超过600字!!!");
        } else {
            this.activity.showSingleButtonDialog("您的回答如果被提采纳、认同都会获得红包奖励，精彩的回答将会获得更多红包奖励。", "确认提交", 1);
        }
    }
}
