/*
 * Shows a download's progress on the status view last clicked in the detail activity, passing each
 * update to the activity's action listener and tagging the view with the file id.
 */
package com.eltevio.xiaonei.faqs;

import com.eltevio.dgc.widget.switchbtn.TagTextView;
import com.eltevio.xiaonei.service.DownloadFileService;

import selnotia.gamecommunity.R;

class DownloadProgressListener implements DownloadFileService.ProgressListener {
    final FAQsDetailActivity activity;

    DownloadProgressListener(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String fileId, int progress) {
        // Updates are dropped until a download click has set the status view.
        if (this.activity.statusText != null) {
            // Each update repeats the listener and tag, so the click target always reflects the
            // latest file and state.
            this.activity.actionClickListener.setAction(progress, fileId);
            this.activity.statusText.setOnClickListener(this.activity.actionClickListener);
            this.activity.statusText.setTag(fileId);
            // negative values are states: -1 paused, -3 failed, -4 finished
            if (progress == -1) {
                this.activity.statusText.setText(R.string.oc_continue);
            } else if (progress == -3) {
                this.activity.statusText.setText(R.string.oc_fail);
            } else if (progress == -4) {
                this.activity.statusText.setText(R.string.oc_open);
                if (this.activity.statusText instanceof TagTextView) {
                    ((TagTextView) this.activity.statusText).setType(2);
                }
            } else if (progress >= 0) {
                this.activity.statusText.setText(progress + "%");
            }
        }

    }
}
