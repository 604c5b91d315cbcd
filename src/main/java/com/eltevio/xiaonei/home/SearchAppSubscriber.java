/*
 * Receives one page of app search results for SearchAppSoulInfoFragment and writes into its list
 * and adapter directly. The first page replaces the adapter contents, later pages stop the
 * load-more spinner and append, and only responses with ret set advance the page counter; errors
 * stop load-more, keep loading enabled and log the message.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.dgc.entity.api.SearchAppApi;
import com.waychel.tools.log.Logger;

import rx.Subscriber;

class SearchAppSubscriber extends Subscriber {
    final SearchAppSoulInfoFragment owner;

    SearchAppSubscriber(SearchAppSoulInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object searchAppApi) {
        showSearchAppResult((SearchAppApi) searchAppApi);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        owner.listView.stopLoadMore();
        owner.listView.setPullLoadEnable(true);
        Logger.log("SearchAppSoulInfoFragment -> onError: ------------- " + e.getMessage());
    }

    public void showSearchAppResult(SearchAppApi searchAppApi) {
        Logger.log("SearchAppSoulInfoFragment -> onNext: ------------- " + searchAppApi);
        owner.listView.setPullLoadEnable(true);
        if (searchAppApi.isRet()) {
            // Page 0 is the initial load, so its list replaces whatever the adapter held.
            if (owner.page != 0) {
                owner.listView.stopLoadMore();
                owner.adapter.appendAppList(searchAppApi.list);
            } else {
                owner.adapter.setAppList(searchAppApi.list);
            }
            // Incremented only here, so the next onLoadMore asks for the following 15 items.
            owner.page++;

        }
    }
}
