/*
 * Click handler for the delete confirmation. It hands the row position and address entry, both
 * captured when it was built, to AddressManageActivity.deleteAddress.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.dgc.entity.AddressListInfo;

/**
 * 收货地址管理：确认删除地址
 */
class DeleteConfirmListener implements View.OnClickListener {

    private final AddressManageActivity activity;
    private final int position;
    /**
     * The address entry shown at position; the two are always passed on together.
     */
    private final AddressListInfo info;

    DeleteConfirmListener(AddressManageActivity activity, int position, AddressListInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        activity.deleteAddress(position, info);
    }
}
