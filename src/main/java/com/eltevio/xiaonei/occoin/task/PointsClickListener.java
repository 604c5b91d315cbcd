/*
 * On click, opens PointsActivity with the adapter's wallet as an extra keyed by CurrencyKey's
 * class name. It launches with startActivityForResult and request code 9000, so adapter.context
 * must be an Activity or the cast throws; the result comes back to that activity.
 */
package com.eltevio.xiaonei.occoin.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.wallet.PointsActivity;
import com.eltevio.dgc.adapter.wallet.CurrencyKey;

class PointsClickListener implements View.OnClickListener {
    final CoinHeadAdapter adapter;

    PointsClickListener(CoinHeadAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), PointsActivity.class);
        intent.putExtra(CurrencyKey.class.getName(), adapter.wallet);
        ((Activity) adapter.context).startActivityForResult(intent, 9000);
    }
}
