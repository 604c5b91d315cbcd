/*
 * Sends a tap on the withdraw button to the first unmet step: binding a phone, then binding an
 * account, then the withdraw screen itself.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.wallet.BindWithDrawAccountActivity;
import com.eltevio.dgc.activity.wallet.BindWithDrawPhoneActivity;
import com.eltevio.dgc.activity.wallet.WithDrawActivity;
import com.eltevio.dgc.entity.api.PointsApi;

//判断是否绑定手机、支付宝
class WithdrawClickListener implements View.OnClickListener {

    private final WalletBalanceFragment fragment;
    private final PointsApi pointsApi;

    WithdrawClickListener(WalletBalanceFragment fragment, PointsApi pointsApi) {
        this.fragment = fragment;
        this.pointsApi = pointsApi;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("from", WalletBalanceFragment.class.getName());
        // The whole PointsApi goes under WalletBalanceFragment's class name, the same name used as
        // the "from" value, whichever screen is chosen.
        intent.putExtra(WalletBalanceFragment.class.getName(), pointsApi);

        if (!pointsApi.is_bound_phone()) {
            intent.setClass(v.getContext(), BindWithDrawPhoneActivity.class);
            fragment.startActivity(intent);
        } else if (!pointsApi.is_bound_alipay() || pointsApi.getBound_name() == null || pointsApi.getBound_name().equals("")) {
            intent.setClass(v.getContext(), BindWithDrawAccountActivity.class);
            fragment.startActivity(intent);
        } else {
            intent.setClass(v.getContext(), WithDrawActivity.class);
            fragment.startActivity(intent);
        }
    }
}
