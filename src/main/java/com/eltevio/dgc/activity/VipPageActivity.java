/*
 * Hosts one of two membership fragments in fl_container: a join page for non-members and a details
 * page for members. initData forces the join page when the "open" extra is 3 and otherwise asks
 * the server for pay info and chooses by vip_time. An ArrivalEvent received while registered picks
 * again from the stored VIP value; registration happens in onStart and ends in onDestroy.
 */
package com.eltevio.dgc.activity;

import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PayInfoApi;
import com.eltevio.dgc.entity.event.ArrivalEvent;
import com.eltevio.dgc.fragment.JoinMembershipFragment;
import com.eltevio.dgc.fragment.MembershipPageFragment;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.ThemeUtil;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

public class VipPageActivity extends BaseFragmentActivity {

    private TextView titleText;
    private StatusBarTintManager statusBar;
    LoadingDialog loadingDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_vip_page);
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar = new StatusBarTintManager(this);
            statusBar.setStatusBarTintEnabled(true);
            statusBar.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                statusBar.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                statusBar.setStatusBarTintResource(R.color.black);
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        titleText = (TextView) findViewById(R.id.tv_title);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        if (getIntent().getIntExtra("open", -1) == 3) {
            switchTab(0);
        } else {
            loadPayInfo(PrefsHelper.getInstance().getSUdid());
        }
    }


    /**
     * 0 shows the join page with a white title bar; any other value shows details. replace swaps
     * whatever fragment was there, so repeated calls keep one fragment.
     */
    private void switchTab(int i) {
        if (i == 0) {
            titleText.setText("开通会员");
            findViewById(R.id.rl_title_bar).setBackgroundColor(Color.WHITE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, JoinMembershipFragment.newInstance())
                    .commit();
        } else {
            titleText.setText("会员详情");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, MembershipPageFragment.newInstance())
                    .commit();
        }
    }

    private void loadPayInfo(String udid) {
        ApiClient.getAdApi().getPayInfo(udid, "not")
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnError(throwable -> {
                    switchTab(0);
                })
                .subscribe(new NullOnErrorHandleSubscriber<PayInfoApi>() {
                    @Override
                    public void onNext(PayInfoApi payInfoApi) {
                        // A nonzero ret changes nothing, so the container keeps whatever it held.
                        if (payInfoApi.ret == 0) {
                            PayInfoApi.DataBean data = payInfoApi.getData();
                            // Any positive vip_time counts as a member; 0 shows the join page.
                            if (data.getVip_time() > 0) {
                                switchTab(1);
                            } else {
                                switchTab(0);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrivalEvent result) {
        // The stored VIP value is used as the tab index: 0 shows the join page, 1 after a payment
        // shows details.
        switchTab(PrefsHelper.getInstance().getAppVip());
    }
}
