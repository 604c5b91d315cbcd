/*
 * Feeds address list responses into the address management adapter. The host's isRefresh flag
 * decides whether a page replaces or extends the list.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.api.AddressListApi;

/**
 * 收货地址列表：刷新时替换，加载更多时追加
 */
class AddressListSubscriber extends NullOnErrorHandleSubscriber<AddressListApi> {

    private final AddressManageActivity activity;

    AddressListSubscriber(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(AddressListApi api) {
        activity.loadingDialog.dismiss();
        // Both pull-refresh and load-more indicators are stopped, because this callback serves
        // both kinds of request and does not know which one started it.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (!api.isRet()) {
            activity.showToast(api.getMsg());
        } else if (activity.isRefresh) {
            // isRefresh is read at delivery time, so the host must set it before issuing the
            // request.
            activity.adapter.setAddresses(api.getList());
        } else {
            activity.adapter.appendAddresses(api.getList());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.loadingDialog.dismiss();
        // On failure the list contents are left as they were; only the indicators and dialog are
        // reset.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.showToast("加载地址失败");
    }
}
