/*
 * Hosts three notification lists in a ViewPager and keeps a row of tab labels in step with the
 * visible page. initViews tags each tab child with its index and wires the clicks. initData builds
 * the three fragments in tab order, attaches the pager adapter and listener, then opens the page
 * named by the "tab" extra. Tab clicks move the pager, and the page-change callback repaints the
 * labels, so both paths end in selectTab.
 */
package com.eltevio.dgc.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.message.notification.SystemInfoListFragment;
import com.eltevio.dgc.activity.message.notification.TrendsListFragment;
import com.eltevio.dgc.adapter.MainPagerAdapter;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知：系统通知、评论我的、赞我的 三个标签页。
 * Intent 的 "tab" 指定打开时的标签（0 系统通知，1 评论，2 赞）。
 */
public class MessageActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * These values serve as both page indices and tab child indices, so they must match the order
     * in which initData adds the fragments.
     */
    public static final int TAB_SYSTEM = 0;
    public static final int TAB_REPLY = 1;
    public static final int TAB_PRAISE = 2;

    ViewPager viewPager;
    LinearLayout tabLayout;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_message_tabs);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tabLayout = findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // The tag holds the child index, which onClick passes straight to the pager as the
            // page number.
            tabLayout.getChildAt(i).setTag(i);
            tabLayout.getChildAt(i).setOnClickListener(this);
        }
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SystemInfoListFragment.newInstance(getString(R.string.xn_sys_info_url)));
        fragments.add(TrendsListFragment.newInstance(getString(R.string.xn_user_reply_aware_url)));
        fragments.add(TrendsListFragment.newInstance(getString(R.string.xn_user_praise_aware_url)));
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(this);
        // When the extra is missing, the screen falls back to the system tab.
        int tab = getIntent().getIntExtra("tab", TAB_SYSTEM);
        viewPager.setCurrentItem(tab);
        // When the requested page is already current, as with tab 0 on a fresh pager,
        // setCurrentItem fires no page-selected callback, so the labels are highlighted directly
        // here.
        selectTab(tab);
    }

    /**
     * 高亮选中的标签
     */
    void selectTab(int index) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // Every child of the tab row is cast to TextView, so that row may hold only TextViews.
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? 0xFFFF6600 : 0xFF333333);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else {
            // Apart from the back button, only the tab children get this listener, so the tag is
            // always the Integer set in initViews.
            viewPager.setCurrentItem((Integer) v.getTag());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlight in step when the user swipes between pages instead of tapping a tab.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
