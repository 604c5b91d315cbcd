package com.eltevio.dgc.fragment.hot;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.PostsAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 广场“最新回复”：按最新动作（回复）排序的帖子
 */
public class HotTopicFragment extends BaseFragment2 implements XListView.OnRefreshListener, TopicPostsSubscriber.TopicList {

    XListView listView;
    PostsAdapter adapter;
    int page;

    @Override
    public int getLayoutId() {
        return R.layout.posts_collection;
    }

    @Override
    public void initView(View view) {
        // The list starts in the loading state until the first response arrives.
        listView = (XListView) view.findViewById(R.id.posts_collection_lv);
        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        adapter = new PostsAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for header rows. Header and footer rows are not
                // PostsSimpleInfo, so clicks on them are ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof PostsSimpleInfo) {
                    PostsSimpleInfo post = (PostsSimpleInfo) item;
                    PostNavigator.openPost(getActivity(), post.getUrl(), post.getPost_id());
                }
            }
        });
    }

    @Override
    public void initData() {
        loadPosts();
    }

    private void loadPosts() {
        // Pages hold 20 posts, and the offset is page * 20, so page 2 requests posts 40 to 59.
        // Results arriving after the view is destroyed are dropped, because the callbacks touch
        // listView.
        ApiClient.getMainApi().getNewPostsAction(PrefsHelper.getInstance().getAppKind(), 30, "", page * 20, 20, "yes", true, "yes")
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe(new TopicPostsSubscriber(this));
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Load-more is disabled until stopLoading, so no next-page request can start while page 0
        // is reloading.
        listView.setPullLoadEnable(false);
        loadPosts();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadPosts();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void showPosts(List<PostsSimpleInfo> posts, List<ActFlag> flags, boolean firstPage) {
        if (firstPage) {
            adapter.setPosts(posts);
        } else {
            adapter.appendPosts(posts);
        }
    }

    @Override
    public boolean isFirstPage() {
        // page must stay 0 for a refresh, so the response replaces the list instead of appending.
        return page == 0;
    }

    @Override
    public void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(true);
    }

    @Override
    public void showNoMore() {
        listView.showNoMoreData();
    }

    @Override
    public void showError(String msg) {
        // The failed page is rolled back, so the next load-more asks for the same page again. Page
        // 0 stays at 0.
        if (page > 0) {
            page--;
        }
        listView.setDataError(msg);
    }
}
