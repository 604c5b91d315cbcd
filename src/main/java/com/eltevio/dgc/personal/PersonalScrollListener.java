package com.eltevio.dgc.personal;

import android.view.View;
import android.widget.AbsListView;

import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.listview.XListView;

/**
 * PersonalActivity内部类
 */
class PersonalScrollListener implements XListView.OnXScrollListener {

    final PersonalActivity o;

    PersonalScrollListener(PersonalActivity o) {
        this.o = o;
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
        if (firstVisibleItem >= 2) {
            if (o.chooseContainer.getVisibility() == View.GONE) {
                o.chooseContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (o.chooseContainer.getVisibility() == View.VISIBLE) {
                o.chooseContainer.setVisibility(View.GONE);
            }
        }
    }
}
