/*
 * Payment success screen that shows which page the app is about to redirect to. initContentView
 * tints the system bars. initViews reads the order from the pay_order_info extra and picks a hint
 * text from its trade_type. onStart schedules ChannelStepListener on a Timer after two seconds.
 */
package com.eltevio.dgc.activity.wallet;

import android.os.Build;
import android.view.KeyEvent;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.UnifiedOrderApi;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

import java.util.Timer;

public class NewPaySuccessActivity extends BaseFragmentActivity {

    private TextView hintText;
    UnifiedOrderApi orderInfo;

    @Override
    protected void initContentView() {
        // Bar tinting needs API 19 or later; older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The second dark-icon call runs only when the first returns false. If either call
            // returns true, the status bar takes the title background colour; otherwise it is
            // tinted black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_new_pay_success);
    }

    @Override
    protected void initViews() {
        hintText = (TextView) findViewById(R.id.tv_hint_text);
        orderInfo = getIntent().getParcelableExtra("pay_order_info");
        // Each trade_type maps to a redirect hint: 1 and 9 share the topic detail text, and 5 and
        // 6 share the order list text. Values with no case keep the layout's default text.
        switch (orderInfo.trade_type) {
            case 1:
                hintText.setText("正在自动跳转到：话题详情页");
                break;
            case 2:
                hintText.setText("正在自动跳转到：余额页");
                break;
            case 3:
                hintText.setText("正在自动跳转到：你兑换的话题页");
                break;
            case 4:
                hintText.setText("正在自动跳转到：你赞赏的话题页");
                break;
            case 5:
            case 6:
                hintText.setText("正在自动跳转到：订单列表页");
                break;
            case 7:
                hintText.setText("正在自动跳转到：会员详情页");
                break;
            case 8:
                hintText.setText("正在自动跳转到：聊天页");
                break;
            case 9:
                hintText.setText("正在自动跳转到：话题详情页");
                break;
            case 12:
                hintText.setText("正在自动跳转到：问答详情页");
                break;
            case 14:
                hintText.setText("正在自动跳转到：邀请的红包设置详情页");
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new Timer is created on each onStart, so coming back to the screen schedules the task
        // again. It runs on the timer's own thread after 2000 ms.
        new Timer().schedule(new ChannelStepListener(this), 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while the page redirects
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
