/*
 * Applies the discover API response to the owning DiscoverFragment's shared list state. onNext
 * casts the result to DiscoverApi and hands it to handleDiscover, and onError shows the exception
 * message as a toast.
 */
package com.eltevio.dgc.fragment;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.SearchAndScannerEntity;
import com.eltevio.dgc.entity.api.DiscoverApi;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

class DiscoverSubscriber extends ApiSubscriber {

    final DiscoverFragment owner;

    DiscoverSubscriber(DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object object) {
        DiscoverApi discoverApi = (DiscoverApi) object;
        handleDiscover(discoverApi);
    }

    @Override
    protected void onError(ApiException e) {
        owner.showToast(e.getMessage());
    }

    public void handleDiscover(DiscoverApi result) {
        // Either the success flag or the not-have flag rebuilds the list: existing items are
        // cleared, the response list is appended, and the adapter is set on functionList again so
        // the view rebinds from the new contents. Otherwise nothing changes.
        if (result.isRet() || result.isNot_have()) {
            owner.channelItems.clear();
            if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {
                owner.channelItems.add(new SearchAndScannerEntity("搜索", R.drawable.search, 1));
                owner.channelItems.add(new SearchAndScannerEntity("扫一扫", R.drawable.scan_icon, 2));
            }
            owner.channelItems.addAll(result.getList());
            Logger.debug("mItems111===" + owner.channelItems.size());
            owner.functionList.setAdapter(owner.channelAdapter);
        }
    }
}
