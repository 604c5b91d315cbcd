/*
 * Dispatches clicks from the detail screen's more menu, matching the clicked label against a fixed
 * options array to pick an activity action.
 */
package com.eltevio.xiaonei.faqs;

import com.eltevio.dgc.adapter.GalleryAdapter;

class DetailMenuItemListener implements GalleryAdapter.OnGalleryItemClickListener {
    final FAQsDetailActivity activity;
    final String[] options;

    DetailMenuItemListener(FAQsDetailActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemClick(String name, int position) {
        // The menu is closed first, so it is gone whichever action follows, including one that
        // opens a dialog.
        if (this.activity.moreMenu != null && this.activity.moreMenu.isShowing()) {
            this.activity.moreMenu.dismiss();
        }

        // The match is by label, not position, so the array order defines the meaning: labels
        // equal to options[1] delete directly, while options[2] only opens the delete dialog.
        if (name.equals(this.options[0])) {
            // The current is_hot value is passed in, so faqsInfo must already be loaded here.
            this.activity.toggleHot(this.activity.faqsInfo.is_hot);
        } else if (name.equals(this.options[1])) {
            this.activity.deleteFaqs();
        } else if (name.equals(this.options[2])) {
            this.activity.showDeleteDialog();
        } else if (name.equals(this.options[3])) {
            this.activity.onRefresh();
        }

    }
}
