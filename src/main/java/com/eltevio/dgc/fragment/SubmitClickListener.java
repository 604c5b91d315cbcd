/*
 * Checks and sends the trade post when the publish button is tapped. A value must be selected, and
 * every photo with a path must have an upload result. Image tags are then built and passed, with
 * the text and count, to TradePostActivity.publish.
 */
package com.eltevio.dgc.fragment;

import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.activity.TradePostActivity;
import com.eltevio.dgc.util.text.ResourceStrings;

import selnotia.gamecommunity.R;

class SubmitClickListener implements View.OnClickListener {
    final PostNextFragment fragment;
    final String countHint;

    SubmitClickListener(PostNextFragment fragment, String countHint) {
        this.fragment = fragment;
        this.countHint = countHint;
    }

    public void onClick(View v) {
        Object obj = this.fragment.radioButtonLayout.getSelectedValue();
        // No selection shows a toast naming the type text passed in from initView.
        if (obj == null) {
            this.fragment.showToast(String.format(this.fragment.getString(R.string.oc_post_need_count_toast_tv), new Object[]{this.countHint}));
        } else {
            // Photos with an empty path are never uploaded, so they are left out of the
            // comparison. With 3 photos, one without a path, 2 uploads pass; 1 upload shows the
            // error and stops.
            if (this.fragment.photos != null && this.fragment.photos.size() > 0 && this.fragment.photos.size() != this.fragment.photoAdapter.uploadedImages.size()) {
                int emptyCount = 0;

                for (int i = 0; i < this.fragment.photos.size(); ++i) {
                    if (TextUtils.isEmpty((this.fragment.photos.get(i)).getPath())) {
                        ++emptyCount;
                    }
                }

                if (this.fragment.photos.size() - emptyCount != this.fragment.photoAdapter.uploadedImages.size()) {
                    this.fragment.showToast(this.fragment.getString(R.string.oc_post_check_picture_error_toast));
                    return;
                }
            }

            if (this.fragment.getActivity() instanceof TradePostActivity) {
                StringBuilder buf = new StringBuilder();

                String value;
                // Each photo uses its uploaded result keyed by path, then falls back to its image
                // id. Photos with neither are skipped.
                for (int i = 0; i < this.fragment.photos.size(); ++i) {
                    value = (String) this.fragment.photoAdapter.uploadedImages.get((this.fragment.photos.get(i)).getPath());
                    if (value != null) {
                        buf.append(ResourceStrings.toImageTag(value));
                    } else {
                        value = (this.fragment.photos.get(i)).getImageId();
                        if (!TextUtils.isEmpty(value)) {
                            buf.append(ResourceStrings.toImageTag(value));
                        }
                    }
                }

                // publish receives the text with the tags appended, the tags alone, and the chosen
                // count.
                value = this.fragment.contentEdit.getText().toString();
                int count = this.fragment.countChoiceView.getResult();
                ((TradePostActivity) v.getContext()).publish(obj, value + buf.toString(), buf.toString(), count);
            }

        }
    }
}
