/*
 * Handles the server reply to an address delete request from AddressManageActivity and closes its
 * loading dialog in every outcome. A successful reply removes the row at the captured position
 * from the adapter's list and redraws the list. A refused reply or an error shows a toast instead.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.api.AddressListApi;

/**
 * 删除地址：成功后从列表移除
 */
class DeleteAddressSubscriber extends NullOnErrorHandleSubscriber<AddressListApi> {

    private final AddressManageActivity activity;
    private final int position;

    DeleteAddressSubscriber(AddressManageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onNext(AddressListApi result) {
        activity.loadingDialog.dismiss();
        // A reply with ret false leaves the list untouched and shows the server's message.
        if (!result.isRet()) {
            activity.showToast(result.getMsg());
            return;
        }
        activity.adapter.getAddresses().remove(position);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.loadingDialog.dismiss();
        activity.showToast("删除地址失败");
    }
}
