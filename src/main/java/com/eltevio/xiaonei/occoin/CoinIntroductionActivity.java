/*
 * Screen that shows a fixed coin introduction layout under a titled header and loads no data. On
 * API 19 and later it tints the system bars, and taps on its one button go to a
 * CoinIntroTasksClickListener bound to this activity.
 */
package com.eltevio.xiaonei.occoin;

import android.os.Build;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

/**
 * 创世币介绍。
 */
public class CoinIntroductionActivity extends BaseFragmentActivity {
    private OCTitleLayout titleLayout;
    private TextView introButton;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_coin_introduction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The OR short-circuits, so the dark-icon call runs only when the dark-mode call
            // returns false. If either call succeeds, the status bar gets the title colour;
            // otherwise it is black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_coin_introduction);
        titleLayout.setTitleText("创世币介绍");

        introButton = (TextView) findViewById(R.id.tv_coin_introduction_get);
        introButton.setOnClickListener(new CoinIntroTasksClickListener(this));
    }

    /**
     * Left empty because everything on this screen comes from its layout and views.
     */
    @Override
    protected void initData() {

    }
}
