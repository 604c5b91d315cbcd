/*
 * Keeps the report screen's picture lists and add slot in step when the adapter deletes a picture.
 */
package com.eltevio.xiaonei.ocmessage;

import com.eltevio.dgc.adapter.DynamicPicAdapter;

class PicRemoveListener implements DynamicPicAdapter.OnPicDeleteListener {

    final ReportAssociationActivity activity;

    PicRemoveListener(ReportAssociationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicDelete(String pic) {
        // back below the limit: show the "add picture" slot again
        if (activity.imagePaths.size() == 9) {
            activity.checkEnabled = true;
            // Appending at size() puts the add slot back at the end, where the item click listener
            // expects it.
            activity.selectedPics.add(activity.selectedPics.size(), activity.addPicEntity);
        }
        // The index must be looked up before the URL is removed from imageUrls, because both lists
        // are index-aligned.
        activity.imagePaths.remove(activity.imageUrls.indexOf(pic));
        activity.imageUrls.remove(pic);
    }
}
