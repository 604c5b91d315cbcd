package com.eltevio.xiaonei.faqs;

import android.graphics.Color;
import android.text.TextUtils;

import com.eltevio.dgc.adapter.DynamicPicAdapter;

class PicRemoveListener implements DynamicPicAdapter.OnPicDeleteListener {

    final PublishFAQsActivity activity;

    PicRemoveListener(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void onPicDelete(String str) {
        boolean z;
        boolean z2 = true;
        if (this.activity.imgIds.size() == 3) {
            this.activity.can_publish = true;
            this.activity.picList.add(this.activity.picList.size(), this.activity.addPicEntity);
        }
        this.activity.imgIds.remove(this.activity.pendingPaths.indexOf(str));
        this.activity.pendingPaths.remove(str);
        String content = this.activity.contentEdit.getEditText().getText().toString();
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            z = true;
        } else {
            z = false;
        }
        this.activity.nextButton.setTextColor((!this.activity.imgIds.isEmpty() || !z) ? Color.parseColor("#ff6600") : Color.parseColor("#777777"));
        if (this.activity.imgIds.isEmpty() && z) {
            z2 = false;
        }
        this.activity.nextButton.setEnabled(z2);
        this.activity.cancelButton.setTextColor((!this.activity.imgIds.isEmpty() || !z) ? Color.parseColor("#333333") : Color.parseColor("#777777"));
    }
}
