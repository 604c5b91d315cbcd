/*
 * Rebuilds the coin fragment's list from one combined coin-info-and-rank result emitted by an Rx
 * stream. It writes straight into the fragment's shared fields: refresh layout, header item, rank
 * list and adapters. Errors stop the refresh spinner and show the message as a toast.
 */
package com.eltevio.xiaonei.occoin;

import com.eltevio.dgc.entity.api.OCCoinInfoAndRankApi;
import com.eltevio.xiaonei.occoin.task.NormalItem;
import com.waychel.tools.log.Logger;

import rx.Subscriber;

class OCCoinInfoSubscriber extends Subscriber {

    final OCCoinFragment fragment;

    OCCoinInfoSubscriber(OCCoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        // Each emitted item is cast unchecked, so any other type throws ClassCastException.
        showCoinInfo(((OCCoinInfoAndRankApi) o));
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.showToast(e.getMessage());
    }


    public void showCoinInfo(OCCoinInfoAndRankApi ocCoinInfoAndRankApi) {
        Logger.debug("获取创世币信息");
        // A null result changes nothing and leaves the spinner running.
        if (ocCoinInfoAndRankApi != null) {
            fragment.refreshLayout.setRefreshing(false);
            fragment.headerItem.setCoinInfo(ocCoinInfoAndRankApi.getOCCoinInfoApi());
            fragment.headerItem.setRankInfo(ocCoinInfoAndRankApi.getOCCoinRankApi());
            fragment.rankItems = ocCoinInfoAndRankApi.getOCCoinRankApi().getList();
            // Clearing first stops repeated refreshes from stacking rows; the fixed order is
            // header, NormalItem, then ranks.
            fragment.wrapperAdapter.clear();
            fragment.wrapperAdapter.add(fragment.headerItem);
            fragment.wrapperAdapter.add(new NormalItem());
            // An empty ranking leaves just the header and NormalItem.
            if (ocCoinInfoAndRankApi.getOCCoinRankApi().getSize() != 0) {
                fragment.wrapperAdapter.addAll(ocCoinInfoAndRankApi.getOCCoinRankApi().getList());
            }
            fragment.typeAdapter.notifyDataSetChanged();

        }
    }
}
