/*
 * Handles taps on the publish picture grid: it hides the input panel first, and only when
 * publishing is allowed opens the photo chooser or previews the tapped image.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.DynamicPicListEntity;

import java.util.List;

class PicItemClickListener implements AdapterView.OnItemClickListener {

    final PublishFAQsActivity activity;

    PicItemClickListener(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.postContentView.hidePanel();
        if (this.activity.can_publish) {
            // The last cell opens the chooser: with 4 items in picList, tapping position 3 opens
            // it and positions 0 to 2 preview.
            if (i == this.activity.picList.size() - 1) {
                this.activity.openPhotoChooser((List) null);
                return;
            }
            // imgIds and pendingPaths are read at the same index, so they must stay parallel; each
            // image fills "w"+id and "h"+id from its decoded bounds.
            for (int i2 = 0; i2 < this.activity.imgIds.size(); i2++) {
                this.activity.imageSizeMap.put("w" + ((String) this.activity.imgIds.get(i2)), this.activity.decodeBounds((String) this.activity.pendingPaths.get(i2)).outWidth + "");
                this.activity.imageSizeMap.put("h" + ((String) this.activity.imgIds.get(i2)), this.activity.decodeBounds((String) this.activity.pendingPaths.get(i2)).outHeight + "");
            }
            // The tapped item's path must be present in pendingPaths, because its index there
            // selects the id to preview.
            this.activity.openPhotoPreview((String) this.activity.imgIds.get(this.activity.pendingPaths.indexOf(((DynamicPicListEntity) this.activity.picList.get(i)).path)), this.activity.imgIds, this.activity.imageSizeMap);
        }
    }
}
