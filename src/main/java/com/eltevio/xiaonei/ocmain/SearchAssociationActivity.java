/*
 * Search screen for associations. The search control's listener calls search, which takes the
 * trimmed keyword and, when it is not empty, places a SearchAppSoulInfoFragment for that keyword
 * into the fl_container area.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.home.SearchAppSoulInfoFragment;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

/**
 * 搜索社群
 */
public class SearchAssociationActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;

    private EditText searchEdit;
    private TextView searchText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_association);
        // Tinting runs only from API 19. It uses the title colour when dark status bar mode or
        // dark icons can be set, and black otherwise.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_search_association);
        titleLayout.setTitleText("搜索社群");
        searchEdit = (EditText) findViewById(R.id.et_search_association_content);
        searchText = (TextView) findViewById(R.id.tv_search_association_search);
        searchText.setOnClickListener(new SearchAssociationClickListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * A blank keyword does nothing, so earlier results stay visible. Each search uses replace, so
     * the previous results fragment is removed. With no addToBackStack, back leaves the activity
     * rather than returning to earlier results.
     */
    final void search() {
        String keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            SearchAppSoulInfoFragment fragment = SearchAppSoulInfoFragment.newInstance(keyword);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
