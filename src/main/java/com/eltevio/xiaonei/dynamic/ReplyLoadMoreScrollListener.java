/*
 * Requests the next page of sub-replies once the last list item is fully visible. Item positions
 * are read from a LinearLayoutManager on every scroll event. It fires only while the activity's
 * autoRefresh flag is false. Other layout managers are only logged.
 */
package com.eltevio.xiaonei.dynamic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.waychel.tools.log.Logger;

class ReplyLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private int lastItemCount = 0;
    private int lastVisiblePosition;
    private int itemCount;

    final DynamicReplyDetailActivity activity;

    ReplyLoadMoreScrollListener(DynamicReplyDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            Logger.log("--------------------------------- lastPosition:" + lastVisiblePosition + "------- itemCount:" + itemCount
                    + "---------lastItemCoun:t" + lastItemCount);
            // The check runs on every scroll callback; with zero items both sides equal -1, so it
            // still calls loadSubReplies.
            if (!activity.autoRefresh && lastVisiblePosition == itemCount - 1) {

                lastItemCount = itemCount;
                Logger.log("------------------------- here");
                activity.loadSubReplies();
            }
        } else {

            Logger.log("onLoadMoreListener 只支持 LinearlayoutManager");
        }
    }
}
