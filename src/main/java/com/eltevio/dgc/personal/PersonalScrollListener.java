/*
 * Shows the activity's chooseContainer once the list has scrolled far enough that index 2 or later
 * is the first visible item. It hides the container again when scrolling back. The header and
 * scroll-state callbacks do nothing.
 */
package com.eltevio.dgc.personal;

import android.view.View;
import android.widget.AbsListView;

import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.listview.XListView;

/**
 * PersonalActivity内部类
 */
class PersonalScrollListener implements XListView.OnXScrollListener {

    final PersonalActivity activity;

    PersonalScrollListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderShown(View headerView) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.debug("firstVisibleItem:============ " + firstVisibleItem);
        // Example: firstVisibleItem 2 or 5 shows the container, and 0 or 1 hides it. Visibility
        // only switches between GONE and VISIBLE when it differs, so repeated scroll events leave
        // it alone.
        if (firstVisibleItem >= 2) {
            if (activity.chooseContainer.getVisibility() == View.GONE) {
                activity.chooseContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.chooseContainer.getVisibility() == View.VISIBLE) {
                activity.chooseContainer.setVisibility(View.GONE);
            }
        }
    }
}
