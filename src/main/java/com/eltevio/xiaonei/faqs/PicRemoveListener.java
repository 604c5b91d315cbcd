/*
 * Reacts to a picture being deleted from the grid. It drops the matching image ID and path from
 * PublishFAQsActivity, restores the add-picture tile if the grid was full, and recomputes the
 * publish button's state.
 */
package com.eltevio.xiaonei.faqs;

import android.graphics.Color;
import android.text.TextUtils;

import com.eltevio.dgc.adapter.DynamicPicAdapter;

class PicRemoveListener implements DynamicPicAdapter.OnPicDeleteListener {

    final PublishFAQsActivity activity;

    PicRemoveListener(PublishFAQsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicDelete(String path) {
        boolean contentEmpty;
        boolean canPublish = true;
        // Three images means UploadCallback removed the add tile. It is appended again at the end,
        // and can_publish is set back to true.
        if (this.activity.imgIds.size() == 3) {
            this.activity.can_publish = true;
            this.activity.picList.add(this.activity.picList.size(), this.activity.addPicEntity);
        }
        // imgIds and pendingPaths are filled in parallel by UploadCallback. The ID index is
        // therefore read from the path's position before the path is removed; swapping these lines
        // would use the wrong index.
        this.activity.imgIds.remove(this.activity.pendingPaths.indexOf(path));
        this.activity.pendingPaths.remove(path);
        String content = this.activity.contentEdit.getEditText().getText().toString();
        // Whitespace-only text counts as empty here, whereas CharCountWatcher checks the raw
        // length.
        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            contentEmpty = true;
        } else {
            contentEmpty = false;
        }
        this.activity.nextButton.setTextColor((!this.activity.imgIds.isEmpty() || !contentEmpty) ? Color.parseColor("#ff6600") : Color.parseColor("#777777"));
        if (this.activity.imgIds.isEmpty() && contentEmpty) {
            canPublish = false;
        }
        this.activity.nextButton.setEnabled(canPublish);
        this.activity.cancelButton.setTextColor((!this.activity.imgIds.isEmpty() || !contentEmpty) ? Color.parseColor("#333333") : Color.parseColor("#777777"));
    }
}
