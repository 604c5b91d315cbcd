/*
 * Screen for the user's coins: it embeds an OCCoinFragment in fl_container and offers three tap
 * targets. initViews sets up the title with a visible right button labelled 明细. It then attaches
 * separate listener objects, each built with this activity, to the title layout, the "get more"
 * text and the trading market text. The coin count view is looked up, but this class never fills
 * it.
 */
package com.eltevio.xiaonei.occoin;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

/**
 * 我的创世币。
 */
public class MyCoinActivity extends BaseFragmentActivity {

    private TextView tradingMarketView;
    private TextView getMoreView;
    private TextView coinCountView;
    private OCTitleLayout titleLayout;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_coin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_my_coin);
        titleLayout.setTitleText("创世币");
        titleLayout.getRightBtn().setText("明细");
        titleLayout.getRightBtn().setTextColor(getResources().getColor(R.color.black));
        titleLayout.getRightBtn().setVisibility(View.VISIBLE);
        // This listener is set on the whole title layout, not on the right button configured just
        // above.
        titleLayout.setOnClickListener(new MyCoinEmptyClickListener(this));

        // Kept in a field, but this class writes nothing to it.
        coinCountView = (TextView) findViewById(R.id.tv_my_coin_count);

        getMoreView = (TextView) findViewById(R.id.tv_my_coin_get_more);
        getMoreView.setOnClickListener(new MyCoinTasksClickListener(this));

        tradingMarketView = (TextView) findViewById(R.id.tv_my_coin_trading_market);
        tradingMarketView.setOnClickListener(new MyCoinNoopClickListener(this));
    }

    @Override
    protected void initData() {
        // replace() removes any fragment already in fl_container, so running this again leaves a
        // single OCCoinFragment. commit() only schedules the transaction, which runs later on the
        // main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, OCCoinFragment.newInstance()).commit();
    }
}
