/*
 * Receives the community's member price settings and stores the price on the activity. It then
 * feeds the values through the activity's own event handler as a price-change event, so loaded and
 * edited prices are shown the same way.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.VipConfigApi;
import com.eltevio.dgc.entity.event.VipPriceChangeEvent;

/**
 * 社区页（管理员）：显示社群设置的会员价格和期限，点击后可修改
 */
class VipPriceSubscriber extends ApiSubscriber<VipConfigApi> {

    private final CommunityPageActivity activity;

    VipPriceSubscriber(CommunityPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(VipConfigApi config) {
        VipConfigApi.InfoBean info = config.getInfo();
        // A failed result or a missing info block leaves the activity's price and display
        // unchanged.
        if (!config.isRet() || info == null) {
            return;
        }
        activity.memPrice = info.getMoney();
        // The money is passed to the event as text, built by string concatenation.
        activity.onEventMainThread(new VipPriceChangeEvent(info.getVip_times(), "" + info.getMoney()));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }
}
