/*
 * Opens the VIP page from the order confirmation screen with an open extra of 0. The intent is
 * built from the clicked view's context but started through the activity.
 */
package com.eltevio.dgc.channel.business;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.VipPageActivity;

/**
 * vip点击跳转
 */
class VipClickListener implements View.OnClickListener {
    final ConfirmBusinessOrderActivity activity;

    VipClickListener(ConfirmBusinessOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), VipPageActivity.class);
        intent.putExtra("open", 0);
        activity.startActivity(intent);
    }
}
