/*
 * Search screen: view setup sets the title and wires the search button, and each tap trims the
 * typed text and swaps a fresh result fragment built from that keyword into the container.
 */
package com.eltevio.xiaonei.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.home.SearchResultFragment;

import selnotia.gamecommunity.R;

/**
 * 搜索本社群的频道和话题，结果由 {@link SearchResultFragment} 显示
 */
public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText searchEdit;

    @Override
    protected void initContentView() {
        setContentView(R.layout.xn_activity_search);
    }

    @Override
    protected void initViews() {
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.octl_search);
        titleLayout.setTitleText("搜索");
        searchEdit = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input of only spaces count as empty, so such a tap is ignored and
        // whatever results are showing stay on screen.
        String keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            // replace rather than add, so repeated searches never stack result fragments; each tap
            // builds a new fragment for the new keyword.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, SearchResultFragment.newInstance(keyword))
                    .commit();
        }
    }
}
