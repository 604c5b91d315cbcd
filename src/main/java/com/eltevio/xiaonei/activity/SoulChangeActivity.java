/*
 * Screen for choosing which community soul download uses, with a search box, a scan button and a
 * back button. The container first shows SoulChangeFragment(0); a search with non-blank text
 * replaces it with SearchResultFragment for the trimmed keyword. Typing is watched by
 * SoulChangeTextWatcher. The remaining click ids open the scanner or other search activities.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.activity.ZXingScannerActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.adapter.ChannelSearchAdapter;
import com.eltevio.xiaonei.home.SearchResultFragment;
import com.eltevio.xiaonei.home.SoulChangeFragment;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

/**
 * 切换灵魂下载的社群
 */
public class SoulChangeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText searchEdit;
    private LoadingDialog loadingDialog;

    @Override
    protected void initContentView() {
        // Same tint rule as the other soul screens: the title colour if either dark-status call
        // succeeds, otherwise black, and only on API 19 and up.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true)
                    || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_soul_change);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        ImageView scan = (ImageView) findViewById(R.id.iv_scan);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new SoulChangeTextWatcher(this));
        TextView search = (TextView) findViewById(R.id.tv_search);

        search.setOnClickListener(this);
        scan.setOnClickListener(this);
        back.setOnClickListener(this);

        // replace ensures the container holds only this fragment; no back-stack entry is added.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container,
                        SoulChangeFragment.newInstance(0))
                .commit();
    }

    @Override
    protected void initData() {
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The tv_type_* ids are not wired in initViews but are still routed here whenever this
        // activity is set as their click listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                performSearch();
                break;
            case R.id.iv_scan:
                Intent gotoZxing = new Intent(this, ZXingScannerActivity.class);
                v.getContext().startActivity(gotoZxing);
                break;
            case R.id.tv_type_content:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.tv_type_member:
                startActivity(new Intent(this, SearchMemberActivity.class));
                break;
            case R.id.tv_type_communicate:
                // The "from" extra carries the fully qualified name of ChannelSearchAdapter.
                Intent intent = new Intent(this, SearchMoreActivity.class);
                intent.putExtra("from", ChannelSearchAdapter.class.getName());
                startActivity(intent);
                break;
        }
    }

    /**
     * The keyword is trimmed before checking, so "  " becomes "" and does nothing. Because the
     * replacement is not added to the back stack, pressing back leaves the activity instead of
     * restoring the earlier fragment.
     */
    private void performSearch() {
        String keyword = searchEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(keyword)) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container,
                            SearchResultFragment.newInstance(keyword))
                    .commit();
        }
    }
}
