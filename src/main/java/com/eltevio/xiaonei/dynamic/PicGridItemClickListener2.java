/*
 * Handles taps on the publish screen's picture grid: the last cell opens the photo picker, and any
 * other cell opens a preview of the uploaded pictures.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class PicGridItemClickListener2 implements AdapterView.OnItemClickListener {

    final PublishDynamicActivity2 activity;

    PicGridItemClickListener2(
            PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(
            AdapterView<?> adapterView, View view, int i, long l) {
        activity.postContentView.hidePanel();
        // When canPublish is false, a tap only hides the panel.
        if (activity.canPublish) {
            if (i == activity.picList.size() - 1) {
                activity.openPhotoPicker(null);
            } else {
                // Sizes are stored as strings keyed by "w" or "h" plus the URL, e.g. "wU" → "800",
                // read from the matching local path.
                for (int j = 0; j < activity.uploadedUrls.size(); j++) {
                    activity.photoSizes.put("w" + activity.uploadedUrls.get(j), activity.readImageBounds(activity.uploadedPaths.get(j)).outWidth + "");
                    activity.photoSizes.put("h" + activity.uploadedUrls.get(j), activity.readImageBounds(activity.uploadedPaths.get(j)).outHeight + "");
                }
                activity.previewPhotos(activity.uploadedUrls.get(activity.uploadedPaths.indexOf(activity.picList.get(i).path)), activity.uploadedUrls, activity.photoSizes);
            }
        }
    }

}
