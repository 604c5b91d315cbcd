/*
 * Starts the pre-pay screen for the balance wallet's currency with request code 9000.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.wallet.PrePayActivity;
import com.eltevio.dgc.entity.api.PointsApi;

class PayClickListener implements View.OnClickListener {

    private final WalletBalanceFragment fragment;
    private final PointsApi pointsApi;

    PayClickListener(WalletBalanceFragment fragment, PointsApi pointsApi) {
        this.fragment = fragment;
        this.pointsApi = pointsApi;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), PrePayActivity.class);
        // Concatenation sends both ids as strings, e.g. a currency id of 3 arrives as "3".
        intent.putExtra("currency_id", "" + pointsApi.getCurrency_id());
        intent.putExtra("currency_type", "" + pointsApi.getCurrency_type());
        // The intent is launched from the host activity, so the result for code 9000 reaches the
        // activity's onActivityResult rather than this fragment's.
        fragment.getActivity().startActivityForResult(intent, 9000);
    }
}
