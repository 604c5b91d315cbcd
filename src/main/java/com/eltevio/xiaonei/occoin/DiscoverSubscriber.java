/*
 * Receives the Discover API response for DiscoverNewActivity. On success or on the no-data flag it
 * replaces the activity's item list and reattaches the adapter; on an API error it shows the error
 * message as a toast.
 */
package com.eltevio.xiaonei.occoin;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.DiscoverApi;
import com.waychel.tools.log.Logger;

class DiscoverSubscriber extends ApiSubscriber {
    final DiscoverNewActivity activity;

    DiscoverSubscriber(DiscoverNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object discoverApi) {
        applyDiscover(((DiscoverApi)discoverApi));

    }

    @Override
    protected void onError(ApiException ex) {
        activity.showToast(ex.getMessage());

    }

    @Override
    public void onCompleted() {

    }

    public void applyDiscover(DiscoverApi discoverApi) {
        // Either flag accepts the response; when both are false the previous items stay on screen
        // unchanged.
        if (discoverApi.isRet()||discoverApi.isNot_have()) {
            
            activity.itemList.clear();
            activity.itemList.addAll(discoverApi.getList());
            Logger.debug("mItems111==="+ activity.itemList.size());
            activity.functionList.setAdapter(activity.adapter);
        }
    }
}
