/*
 * Shows three tabs for one user in a ViewPager: positions 0, 1 and 2 hold FollowListFragment2,
 * FollowListFragment and VisitorListFragment, each built from the "user_id" intent extra. The tab
 * headers move the pager, the back icon finishes the activity, and selectTab shows the underline
 * of one tab. initData reads userId and viewPager, which initViews sets, so initViews has to run
 * first; the starting page is the "cur_selected_tab" extra.
 */
package com.eltevio.dgc.personal;

import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.xiaonei.adapter.FragmentListPagerAdapter;
import com.waychel.tools.util.StatusBarTintManager;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

public class VisitorActivity extends BaseFragmentActivity implements View.OnClickListener{
    private View watchLine, fansLine, visitorLine;
    private int selectedTab;
    private FragmentListPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private ViewPager viewPager;
    private String userId;

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // || short-circuits, so setStatusBarDarkIcon runs only if setStatusBarDarkMode returns
            // false; either returning true picks the title-bar colour for the tint, otherwise
            // black.
            if(ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)){
                tintManager.setTintResource(R.color.xn_title_bg_color);
            }else{
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_visitor);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        userId = getIntent().getStringExtra("user_id");
        watchLine = findViewById(R.id.line_watch);
        fansLine = findViewById(R.id.line_fans);
        visitorLine = findViewById(R.id.line_visitor);
        findViewById(R.id.fl_watch).setOnClickListener(this);
        findViewById(R.id.fl_fans).setOnClickListener(this);
        findViewById(R.id.fl_visitor).setOnClickListener(this);
        // A missing extra defaults to the first tab.
        selectedTab = getIntent().getIntExtra("cur_selected_tab", 0);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * Package-visible; shows exactly one of the three underlines for positions 0 to 2, and any
     * other position leaves them unchanged.
     */
    void selectTab(int position) {
        switch (position) {
            case 0:
                watchLine.setVisibility(View.VISIBLE);
                fansLine.setVisibility(View.GONE);
                visitorLine.setVisibility(View.GONE);
                break;
            case 1:
                watchLine.setVisibility(View.GONE);
                fansLine.setVisibility(View.VISIBLE);
                visitorLine.setVisibility(View.GONE);
                break;
            case 2:
                watchLine.setVisibility(View.GONE);
                fansLine.setVisibility(View.GONE);
                visitorLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {
        // List indices must match the tab positions used in onClick and selectTab: 0 watch, 1
        // fans, 2 visitor.
        fragments = new ArrayList<>(3);
        fragments.add(0, FollowListFragment2.newInstance(userId));
        fragments.add(1, FollowListFragment.newInstance(userId));
        fragments.add(2, VisitorListFragment.newInstance(userId));
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener is given this activity; setCurrentItem comes after setAdapter
        // because the pager has no pages to select before it.
        viewPager.addOnPageChangeListener(new VisitorPageChangeListener(this));
        viewPager.setCurrentItem(selectedTab);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_watch:
                viewPager.setCurrentItem(0);
                break;
            case R.id.fl_fans:
                viewPager.setCurrentItem(1);
                break;
            case R.id.fl_visitor:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
