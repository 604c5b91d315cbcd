/*
 * Picks between updating and saving an address on the address screen, based on its from field.
 */
package com.eltevio.dgc.activity;

import android.view.View;

/**
 * 编辑收货地址（from 110）时保存修改，添加地址时新增
 */
class OperateClickListener implements View.OnClickListener {

    private final AddressModificationActivity activity;

    OperateClickListener(AddressModificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any from value other than 110 is treated as adding a new address.
        if (activity.from == 110) {
            activity.updateAddress();
        } else {
            activity.saveAddress();
        }
    }
}
