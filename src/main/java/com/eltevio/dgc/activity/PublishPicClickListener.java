/*
 * Handles taps on the publish page's picture grid: the add tile opens the photo chooser, and any
 * other tile opens a preview of all uploaded images.
 */
package com.eltevio.dgc.activity;

import android.graphics.BitmapFactory;

import com.eltevio.dgc.adapter.DynamicPicAdapter;

/**
 * 发表动态页：点击添加按钮选图，点击已上传的图片预览
 */
class PublishPicClickListener implements DynamicPicAdapter.OnPicClickListener {

    final PublishDynamicActivity activity;

    PublishPicClickListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, String path) {
        activity.postContentView.hidePanel();
        if (activity.picList.get(position).isAddPicIcon) {
            activity.openPhotoChooser(null);
            return;
        }
        // Before previewing, each uploaded id gets width and height entries under "w"+id and
        // "h"+id, read from the local file at the same index, so uploadedUrls and selectedPaths
        // must stay index-aligned.
        for (int i = 0; i < activity.uploadedUrls.size(); i++) {
            BitmapFactory.Options options = activity.getImageSize(activity.selectedPaths.get(i));
            activity.imageSizes.put("w" + activity.uploadedUrls.get(i), options.outWidth + "");
            activity.imageSizes.put("h" + activity.uploadedUrls.get(i), options.outHeight + "");
        }
        // The tapped path's index in selectedPaths picks the matching uploaded id as the image the
        // preview starts on.
        activity.openPhotoPreview(activity.uploadedUrls.get(activity.selectedPaths.indexOf(path)), activity.uploadedUrls, activity.imageSizes);
    }
}
