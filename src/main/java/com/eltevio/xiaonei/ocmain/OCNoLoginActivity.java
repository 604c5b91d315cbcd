/*
 * Shows the logged-out landing page with login, register and more-info links, each wired to its
 * own listener that receives this activity. The page subscribes to EventBus in initViews and
 * closes itself when an OCLoginEvent with action "login_success" arrives. onDestroy unregisters
 * it.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.event.OCLoginEvent;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.util.StatusBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

public class OCNoLoginActivity extends BaseFragmentActivity {
    private TextView loginText;
    private TextView registerText;
    private TextView bookText;
    @Override
    protected void initContentView() {
        // Same tint rule as the other screens, on API 19 and above only: the title colour when a
        // ThemeUtil call returns true, black otherwise.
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
        setContentView(R.layout.activity_occ_no_login);

    }

    @Override
    protected void initViews() {
        // This registration lets the login-success event close the page, and it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        loginText = (TextView) findViewById(R.id.tv_occ_no_login_login);
        loginText.setOnClickListener(new NoLoginLoginClickListener(this));
        registerText = (TextView) findViewById(R.id.tv_occ_no_login_register);
        registerText.setOnClickListener(new NoLoginRegisterClickListener(this));
        bookText = (TextView) findViewById(R.id.tv_occ_no_login_book);
        bookText.setOnClickListener(new MoreInfoClickListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * 登录成功后关掉未登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCLoginEvent event) {
        // The literal is on the left, so a null action simply fails the test instead of throwing.
        if ("login_success".equals(event.action)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check means this unregisters only when the page is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
