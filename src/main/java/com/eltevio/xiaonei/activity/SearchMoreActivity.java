/*
 * The launching intent's from extra decides both the title and which search fragment is used. The
 * title extra, when present, pre-fills the box and pairs with a serialized list stored under the
 * key named by from. showResults is the single path to the screen: it builds the fragment, gives
 * it keyword and list, commits it synchronously, and starts page loading only when no list came
 * along.
 */
package com.eltevio.xiaonei.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.adapter.PostsAdapter;
import com.eltevio.xiaonei.home.BaseSearchFragment;
import com.eltevio.xiaonei.home.KindSearchFragment;
import com.eltevio.xiaonei.home.PostsSearchFragment;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 搜索结果“查看更多”：from 为 {@link PostsAdapter} 的类名时列出话题，否则列出频道；
 * 带着 title（关键字）和已有结果进来时直接显示，否则输入关键字后搜索
 */
public class SearchMoreActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText searchEdit;
    /**
     * Read once in initViews and reused by showResults, so it is set before any search can run.
     */
    private String from;

    @Override
    protected void initContentView() {
        setContentView(R.layout.xn_activity_search);
    }

    @Override
    protected void initViews() {
        from = getIntent().getStringExtra("from");
        String keyword = getIntent().getStringExtra("title");
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.octl_search);
        titleLayout.setTitleText(PostsAdapter.class.getName().equals(from) ? "话题" : "频道");
        searchEdit = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(this);
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            @SuppressWarnings("unchecked")
            List<Object> results = (List<Object>) getIntent().getSerializableExtra(from);
            showResults(keyword, results);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        String keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            // Passing null forces a fresh first-page search for the typed keyword.
            showResults(keyword, null);
        }
    }

    /**
     * 显示关键字的搜索结果；没有已有结果时搜索第一页
     */
    @SuppressWarnings("unchecked")
    private void showResults(String keyword, List<Object> results) {
        // The double cast through the wildcard type lets either concrete fragment be handled as
        // BaseSearchFragment<Object>.
        BaseSearchFragment<Object> fragment = (BaseSearchFragment<Object>) (BaseSearchFragment<?>)
                (PostsAdapter.class.getName().equals(from) ? new PostsSearchFragment() : new KindSearchFragment());
        fragment.setKeyword(keyword);
        fragment.setData(results);
        // commitNow runs the transaction synchronously, so the fragment is attached before
        // loadData is called below.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitNow();
        if (results == null) {
            fragment.loadData();
        }
    }
}
