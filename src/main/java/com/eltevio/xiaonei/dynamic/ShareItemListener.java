/*
 * Handles taps in the post's management menu by matching the tapped label against shareNames:
 * entry 0 toggles the home recommendation, 1 toggles pinning, 2 asks for delete confirmation and 3
 * refreshes.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.dgc.adapter.GalleryAdapter;

class ShareItemListener implements GalleryAdapter.OnGalleryItemClickListener {

    final DynamicDetailInfoActivity activity;

    final String[] shareNames;

    ShareItemListener(DynamicDetailInfoActivity activity, String[] shareNames) {
        this.activity = activity;
        this.shareNames = shareNames;
    }

    @Override
    public void onItemClick(String shadowString, int position) {
        // The popup is closed before the action runs, and only when it exists and is showing.
        if (null != activity.popupMenu && activity.popupMenu.isShowing()) {
            activity.popupMenu.dismiss();
        }
        // Matching is by text, not position, so shareNames needs at least four entries; an
        // unmatched label reads all four and does nothing.
        if (shadowString.equals(shareNames[0])) {
            /* 加/取消首页推荐 */
            activity.updateRecommend(activity.detailApi.is_hot);
        } else if (shadowString.equals(shareNames[1])) {
            /* 置顶 */
            activity.toggleTop();
        } else if (shadowString.equals(shareNames[2])) {
            /* 删除 */
            activity.showDeleteDialog();
        } else if (shadowString.equals(shareNames[3])) {
            activity.onRefresh();
        }
    }
}
