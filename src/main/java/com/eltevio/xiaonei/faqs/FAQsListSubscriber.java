/*
 * Handles a page of the community question list. It advances the paging offset by the number of
 * items received, then either replaces the list on a refresh or removes the trailing load-more
 * footer, and appends the items plus a new footer. Errors log the message, stop the refresh
 * spinner and show a toast when a message exists.
 */
package com.eltevio.xiaonei.faqs;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.FAQsListApi;
import com.eltevio.xiaonei.dynamic.LoadMoreEntity;
import com.waychel.tools.log.Logger;

class FAQsListSubscriber extends ApiSubscriber {
    final CommunityFAQsActivity activity;

    FAQsListSubscriber(CommunityFAQsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        this.onListLoaded((FAQsListApi) result);
    }

    @Override
    protected void onError(ApiException error) {
        Logger.error("======================error :" + error.getMessage());
        if (this.activity.swipeRefreshLayout.isRefreshing()) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }
        if (error.getMessage() != null) {
            this.activity.showToast(error.getMessage());
        }
    }

    @Override
    public void onCompleted() {
    }

    public void onListLoaded(FAQsListApi result) {
        if (this.activity.swipeRefreshLayout.isRefreshing()) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
        }

        if (result.isRet()) {
            // The offset counts items received, so a 10-item page moves it from 20 to 30.
            this.activity.pageOffset += result.list.size();
            // Old entries are cleared only when a refresh brings items, so an empty refresh keeps
            // what is shown.
            if (this.activity.refreshing && result.list.size() > 0) {
                this.activity.dataSource.clear();
            }

            // Assumes an earlier page ran, since each successful page ends the list with a footer.
            if (!this.activity.refreshing) {
                // drop the load-more footer added by the previous page
                this.activity.dataSource.remove(this.activity.dataSource.size() - 1);
            }

            this.activity.dataSource.addAll(result.list);
            // A footer is added after every successful page, and the next non-refresh page removes
            // it.
            this.activity.dataSource.add(new LoadMoreEntity());
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.showToast("没有更多数数据~!!!");
        }
    }
}
