/*
 * Builds the wallet screen from the user's account list, with one pager page and one tab per
 * account. initViews wires the pager so swiping recolors the tabs. initData fetches the accounts,
 * and showAccounts rebuilds the pages and tabs in the same order, so a tab's index is always its
 * page's index. Page type depends on currency_type: 3 gets a CoinFragment, 1 a
 * WalletBalanceFragment, and any other value a PointsFragment. When a result with
 * PointsActivity.REQ_PAY comes back, only the page currently shown is refreshed.
 */
package com.eltevio.dgc.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.SquarePagerAdapter;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.entity.api.WalletApi;
import com.eltevio.dgc.fragment.wallet.CoinFragment;
import com.eltevio.dgc.fragment.wallet.PointsFragment;
import com.eltevio.dgc.fragment.wallet.WalletBalanceFragment;
import com.eltevio.dgc.fragment.wallet.WalletBaseFragment;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 我的钱包：用户的各个货币账户，一个账户一页（1 余额：充值、提现；3 创世币；其他为积分类：充值、兑换）
 */
public class WalletActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private LinearLayout tabsLayout;
    /**
     * Fragments in server order; the child of tabsLayout at the same index switches the pager to
     * that fragment.
     */
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected void initViews() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText("我的钱包");
        tabsLayout = (LinearLayout) findViewById(R.id.ll_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_wallet);
        // Swiping pages goes through here, so the highlighted tab follows the pager and not only
        // tab taps.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    protected void initData() {
        ApiClient.getAdApi().accountList2(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getSId())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<WalletApi>() {
                    @Override
                    public void onNext(WalletApi wallet) {
                        // Accounts are drawn only when the response is flagged ok and carries a
                        // list; otherwise only the message is shown.
                        if (wallet.isRet() && wallet.list != null) {
                            showAccounts(wallet.list);
                        } else {
                            showToast(wallet.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onError(ApiException e) {
                        showToast(e.getMessage());
                    }
                });
    }

    final void showAccounts(List<WalletEntity> accounts) {
        // Both lists are cleared first, so a repeated call rebuilds the screen instead of
        // appending duplicate tabs and pages.
        pages.clear();
        tabsLayout.removeAllViews();
        for (WalletEntity account : accounts) {
            WalletBaseFragment page;
            // A coin page gets its account through its constructor; the other two kinds get it
            // through setWalletEntity after they are created.
            if (account.getCurrency_type() == 3) {
                page = new CoinFragment(account);
            } else {
                page = account.getCurrency_type() == 1 ? new WalletBalanceFragment() : new PointsFragment();
                page.setWalletEntity(account);
            }
            pages.add(page);
            // Copied into a final local so each tab's listener keeps its own index; it equals the
            // index of the page just added.
            final int position = pages.size() - 1;
            TextView tab = new TextView(this);
            tab.setText(account.getCurrency_name());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row, whatever the
            // account count.
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.setAdapter(new SquarePagerAdapter(getSupportFragmentManager(), pages));
        // The first tab is colored here because setting a pager adapter does not call
        // onPageSelected for the starting page.
        selectTab(0);
    }

    private void selectTab(int position) {
        // The selected index gets the orange color and every other tab the grey color; an index
        // outside the range leaves all tabs grey.
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#ff6600") : Color.parseColor("#333333"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The empty check avoids a get on an empty list when a result arrives before the accounts
        // have loaded.
        if (requestCode == PointsActivity.REQ_PAY && !pages.isEmpty()) {
            ((WalletBaseFragment) pages.get(viewPager.getCurrentItem())).refreshData();
        }
    }
}
