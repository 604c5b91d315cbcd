/*
 * Hosts SquareFragment under a title bar. The title text comes from the intent extra keyed by
 * DiscoverFragment's class name, falling back to the square tab string when that extra is absent.
 * The left button closes the screen. The fragment is placed in initViews, so initData has nothing
 * to do.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.fragment.DiscoverFragment;
import com.eltevio.dgc.fragment.SquareFragment;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

/**
 * 发现页的“广场”：标题为发现页上的名称，内容为广场（最新回复、最热话题、图片话题）
 */
public class DiscoverSquareActivity extends BaseFragmentActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_discover_square);
    }

    @Override
    protected void initViews() {
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        String title = getIntent().getStringExtra(DiscoverFragment.class.getName());
        titleLayout.setTitleText(title == null ? getString(R.string.main_tab_square) : title);
        titleLayout.getLeftBtn().setOnClickListener(v -> finish());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, SquareFragment.newInstance())
                .commit();
    }

    @Override
    protected void initData() {
    }
}
