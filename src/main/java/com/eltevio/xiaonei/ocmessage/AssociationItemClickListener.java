/*
 * Handles taps on the report screen's picture grid. The final cell opens the photo picker, and any
 * other cell opens a preview of the chosen images. Before the preview opens, each image's decoded
 * width and height are recorded in the activity's shared size map, keyed by its path.
 */
package com.eltevio.xiaonei.ocmessage;

import android.view.View;
import android.widget.AdapterView;

class AssociationItemClickListener implements AdapterView.OnItemClickListener {

    final ReportAssociationActivity activity;

    AssociationItemClickListener(ReportAssociationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.checkEnabled) {
            // the last item is the "add picture" slot
            if (position == activity.selectedPics.size() - 1) {
                activity.openAddPhotos(null);
            } else {
                for (int i = 0; i < activity.imagePaths.size(); i++) {
                    // Keys are the path prefixed with "w" or "h", so path "a.jpg" yields "wa.jpg"
                    // and "ha.jpg"; imagePaths and imageUrls must stay index-aligned.
                    activity.imageSizeMap.put("w" + activity.imagePaths.get(i), activity.decodeImageBounds(activity.imageUrls.get(i)).outWidth + "");
                    activity.imageSizeMap.put("h" + activity.imagePaths.get(i), activity.decodeImageBounds(activity.imageUrls.get(i)).outHeight + "");
                }
                // Maps the tapped cell's URL back to its index in imageUrls, and that index picks
                // the matching path.
                activity.openPhotoPreview(activity.imagePaths.get(activity.imageUrls.indexOf(activity.selectedPics.get(position).path)), activity.imagePaths, activity.imageSizeMap);
            }
        }
    }
}
