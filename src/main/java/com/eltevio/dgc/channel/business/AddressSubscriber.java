/*
 * Receives the result of an address-list request for the order confirmation screen and puts it
 * into the activity's consignee view. On completion it closes the activity's loading dialog; on
 * error it shows a failure message in that dialog instead.
 */
package com.eltevio.dgc.channel.business;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.AddressListInfo;

/**
 * 加载地址操作返回订阅
 */
class AddressSubscriber extends ApiSubscriber {
    final ConfirmBusinessOrderActivity activity;

    AddressSubscriber(ConfirmBusinessOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        // The cast assumes the request emits an AddressListInfo.
        applyAddress((AddressListInfo) result);
    }

    @Override
    public void onCompleted() {
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onError(ApiException ex) {
        activity.loadingDialog.showError("加载地址失败:" + ex.getMessage());
    }

    public void applyAddress(AddressListInfo info) {
        activity.consigneeView.setAddressInfo(info);
    }
}
