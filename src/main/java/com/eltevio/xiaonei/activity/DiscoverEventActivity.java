/*
 * Lists event posts (channel kind "256") in a paged XListView. loadEvents requests one page from
 * getPostsByKstatus, using page * PAGE_SIZE as the offset. Pull-to-refresh resets page to 0 and
 * replaces the list; load-more increments page and appends. When a request fails, the page counter
 * is stepped back so the same page is requested next time. Tapping a post opens it through
 * PostNavigator.
 */
package com.eltevio.xiaonei.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.PostsAdapter;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

/**
 * 发现页的“活动”：社区里所有人发的活动帖（频道类型 256），新的在前；点开进入帖子
 */
public class DiscoverEventActivity extends BaseFragmentActivity implements XListView.OnRefreshListener {

    /** 发现页放名称用的键（DiscoverFragment 的类名） */
    static final String EXTRA_NAME = "com.eltevio.dgc.fragment.DiscoverFragment";
    /**
     * Kind code passed as a string to the posts query.
     */
    static final String EVENT_KIND = "256";
    /**
     * Rows per request; page 2 starts at offset 30.
     */
    static final int PAGE_SIZE = 15;

    XListView listView;
    PostsAdapter adapter;
    /**
     * Zero-based page index shared by loadEvents, onRefresh and onLoadMore.
     */
    int page;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_discover_event);
    }

    @Override
    protected void initViews() {
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        String title = getIntent().getStringExtra(EXTRA_NAME);
        // A missing title extra gives an empty title rather than null.
        titleLayout.setTitleText(title == null ? "" : title);
        titleLayout.getLeftBtn().setOnClickListener(v -> finish());
        listView = (XListView) findViewById(R.id.x_list_view);
        adapter = new PostsAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // The list's data-error text starts as the loading message until the first reply replaces
        // it.
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Only PostsSimpleInfo items open a post; any other item at the tapped position is
                // ignored.
                if (item instanceof PostsSimpleInfo) {
                    PostsSimpleInfo post = (PostsSimpleInfo) item;
                    PostNavigator.openPost(DiscoverEventActivity.this, post.getUrl(), post.getPost_id());
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadEvents();
    }

    void loadEvents() {
        // The offset is page * PAGE_SIZE, so page 0 asks for rows 0 to 14 and page 1 for rows 15
        // to 29.
        ApiClient.getMainApi().getPostsByKstatus("", "1", EVENT_KIND, page * PAGE_SIZE, PAGE_SIZE, "0")
                .compose(SchedulerTransformers.<PostsCollectionApi>ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<PostsCollectionApi>() {
                    @Override
                    public void onNext(PostsCollectionApi api) {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        // Load-more is turned back on for every reply that reaches onNext, undoing
                        // the disable done in onRefresh.
                        listView.setPullLoadEnable(true);
                        if (api.isRet()) {
                            // Page 0 replaces the adapter's posts, so a refresh drops the old
                            // rows; later pages append.
                            if (page == 0) {
                                adapter.setPosts(api.getList());
                            } else {
                                adapter.appendPosts(api.getList());
                            }
                        } else if (api.isNot_have()) {
                            // A not_have reply marks the end of the list without changing page.
                            listView.showNoMoreData();
                        } else {
                            // Stepping page back after a failure means the next load-more retries
                            // the same offset instead of skipping it. Page 0 is never taken below
                            // zero.
                            if (page > 0) {
                                page--;
                            }
                            listView.setDataError(api.getMsg());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        if (page > 0) {
                            page--;
                        }
                        listView.setDataError(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Load-more stays off while the refresh is in flight and comes back on when its reply
        // arrives.
        listView.setPullLoadEnable(false);
        loadEvents();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadEvents();
    }
}
