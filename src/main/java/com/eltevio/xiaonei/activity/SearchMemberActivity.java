/*
 * Shows the member list fragment under a search title. The fragment is placed during view setup,
 * so it appears as soon as the screen opens, and initData has nothing to load.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.main.member.MemberFragment;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

/**
 * 搜索社群成员：成员列表页自带搜索框
 */
public class SearchMemberActivity extends BaseFragmentActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.xn_activity_search_member);
    }

    @Override
    protected void initViews() {
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.octl_search);
        titleLayout.setTitleText("搜索成员");
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, MemberFragment.newInstance())
                .commit();
    }

    @Override
    protected void initData() {
    }
}
