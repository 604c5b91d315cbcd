/*
 * Handles the reply to setting a default address for the row at position. Both a reply and an
 * error close the loading dialog. On success, the adapter's list is rewritten so that this row is
 * the only default.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.AddressListInfo;
import com.eltevio.dgc.entity.api.ResultApi;

import java.util.List;

/**
 * 设为默认地址：成功后列表里只有这一条是默认
 */
class SetDefaultAddressSubscriber extends NullOnErrorHandleSubscriber<ResultApi> {

    private final AddressManageActivity activity;
    private final int position;

    SetDefaultAddressSubscriber(AddressManageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onNext(ResultApi result) {
        activity.loadingDialog.dismiss();
        if (!result.isRet()) {
            activity.showToast(result.getMsg());
            return;
        }
        List<AddressListInfo> addresses = activity.adapter.getAddresses();
        // Every row is rewritten; e.g. position 2 in four rows gives 0,0,1,0. A position outside
        // the list leaves no row selected.
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).setSelect(i == position ? 1 : 0);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        // The parent's error handling runs first; then the dialog closes and a fixed failure
        // message is shown.
        super.onError(e);
        activity.loadingDialog.dismiss();
        activity.showToast("设置默认地址失败");
    }
}
