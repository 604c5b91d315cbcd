/*
 * Shows one wallet currency. It reads the WalletEntity from the intent, titles the screen with the
 * currency name, and places a currency-specific fragment in fl_container. The title's right button
 * opens PointsDetailsActivity for the same currency, and a result for REQ_PAY refreshes the
 * current fragment.
 */
package com.eltevio.dgc.activity.wallet;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.wallet.CurrencyKey;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.fragment.wallet.CoinFragment;
import com.eltevio.dgc.fragment.wallet.PointsFragment;
import com.eltevio.dgc.fragment.wallet.WalletBaseFragment;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

/**
 * 一种货币（积分、创世币...）的账户页：余额、充值/兑换，右上角查看明细
 */
public class PointsActivity extends BaseFragmentActivity {

    /** 充值/兑换页的请求码（钱包各页相同） */
    static final int REQ_PAY = 9000;

    private OCTitleLayout titleLayout;
    private WalletEntity wallet;
    private WalletBaseFragment fragment;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_points);
    }

    @Override
    protected void initViews() {
        // The wallet extra is keyed by CurrencyKey's class name and must be present, since its
        // name is read at once.
        wallet = (WalletEntity) getIntent().getSerializableExtra(CurrencyKey.class.getName());
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText(wallet.getCurrency_name());
        titleLayout.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointsActivity.this, PointsDetailsActivity.class);
                // Both values are put as String extras rather than numbers, so the details screen
                // must read them as strings.
                intent.putExtra("currency_id", "" + wallet.getCurrency_id());
                intent.putExtra("currency_type", "" + wallet.getCurrency_type());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Currency type 3 gets CoinFragment, which receives the wallet through its constructor;
        // every other type uses PointsFragment with the wallet set afterwards.
        if (wallet.getCurrency_type() == 3) {
            fragment = new CoinFragment(wallet);
        } else {
            fragment = new PointsFragment();
            fragment.setWalletEntity(wallet);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    public OCTitleLayout getTitleLayout() {
        return titleLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives before initData has placed a fragment.
        if (requestCode == REQ_PAY && fragment != null) {
            fragment.refreshData();
        }
    }
}
