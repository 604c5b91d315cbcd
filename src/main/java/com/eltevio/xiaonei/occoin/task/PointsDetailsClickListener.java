/*
 * On click, opens PointsDetailsActivity with the wallet's currency id and type as extras, started
 * from the adapter's context.
 */
package com.eltevio.xiaonei.occoin.task;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.wallet.PointsDetailsActivity;

class PointsDetailsClickListener implements View.OnClickListener {
    final CoinHeadAdapter adapter;

    PointsDetailsClickListener(CoinHeadAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PointsDetailsActivity.class);
        // Concatenating with an empty string stores both values as String extras whatever their
        // type, so the receiver must read them with getStringExtra.
        intent.putExtra("currency_id", "" + adapter.wallet.getCurrency_id());
        intent.putExtra("currency_type", "" + adapter.wallet.getCurrency_type());
        adapter.context.startActivity(intent);
    }
}
