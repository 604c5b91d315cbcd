/*
 * Shows the coin wallet. It displays the entity's sum, and taps lead to the coin screen, the tasks
 * screen or the trading-market listener. The entity is kept in a field and in the fragment
 * arguments, so a fragment rebuilt through the no-argument constructor can read it back in
 * initView. walletEntity2 is separate from the base class's entity, which only setWalletEntity
 * supplies and which loadPoints needs.
 */
package com.eltevio.dgc.fragment.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.xiaonei.occoin.MyCoinActivity;

import selnotia.gamecommunity.R;

public class CoinFragment extends WalletBaseFragment {
    private WalletEntity walletEntity2;
    private TextView coinCountText;
    private TextView getMoreText;
    private TextView tradingMarketText;


    public CoinFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public CoinFragment(WalletEntity entity) {
        super();
        this.walletEntity2 = entity;
        Bundle arguments = new Bundle();
        arguments.putSerializable("wallet", entity);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_coin_layout;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void initView(View view) {
        // Runs first so loadingDialog exists and the base request starts before this page binds
        // its own views.
        super.initView(view);
        if (walletEntity2 == null) {// 系统重建时从参数取回
            // The fragment must have been created through the entity constructor; otherwise
            // getArguments() returns null here.
            walletEntity2 = (WalletEntity) getArguments().getSerializable("wallet");
        }
        coinCountText = (TextView)view.findViewById(R.id.tv_my_coin_count);
        coinCountText.setText(walletEntity2.getSum());
        coinCountText.setOnClickListener(v -> startActivity(new Intent(getContext(), MyCoinActivity.class)));
        getMoreText = (TextView)view.findViewById(R.id.tv_my_coin_get_more);
        getMoreText.setOnClickListener(new CoinTasksClickListener(this));
        tradingMarketText = (TextView)view.findViewById(R.id.tv_my_coin_trading_market);
        tradingMarketText.setOnClickListener(new TradingMarketClickListener(this));
    }
}
