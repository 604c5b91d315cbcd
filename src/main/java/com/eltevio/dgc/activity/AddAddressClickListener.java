/*
 * Opens the address editor in add mode for a result, so the address list can react when it
 * returns.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;

/**
 * 地址管理：添加新地址（from 120），回来后刷新列表
 */
class AddAddressClickListener implements View.OnClickListener {

    private final AddressManageActivity activity;

    AddAddressClickListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddressModificationActivity.class);
        // The same value 120 is sent as the "from" extra and used as the request code, which the
        // caller's result handling can match on.
        intent.putExtra("from", 120);
        activity.startActivityForResult(intent, 120);
    }
}
