/*
 * Handles taps on the trading-market text by showing a short toast in the fragment's context; it
 * opens no screen.
 */
package com.eltevio.dgc.fragment.wallet;

import android.view.View;
import android.widget.Toast;

class TradingMarketClickListener implements View.OnClickListener {
    private final CoinFragment fragment;

    TradingMarketClickListener(CoinFragment coinFragment) {
        fragment = coinFragment;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(fragment.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
