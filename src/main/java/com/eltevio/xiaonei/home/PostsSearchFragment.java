/*
 * Search-result fragment for posts, built like the channel search. The keyword and initial posts
 * can be set before the view exists and are stored in fields. initView creates a PostsAdapter with
 * the stored keyword, and initData shows the stored posts. loadData fetches further matches ten at
 * a time for PostsSearchSubscriber.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.adapter.PostsAdapter;

import java.util.List;

public class PostsSearchFragment extends BaseSearchFragment<PostsSimpleInfo> {

    PostsAdapter adapter;
    private List<PostsSimpleInfo> posts;
    private String keyword = "";


    @Override
    public void setData(List<PostsSimpleInfo> posts) {
        this.posts = posts;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // The adapter is null until initView runs, which then applies the stored keyword.
        if (adapter != null) {
            adapter.setKeyword(keyword);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        adapter = new PostsAdapter(getActivity());
        adapter.setKeyword(keyword);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The stored posts are shown with a null ActFlag.
        adapter.setData(posts, null);
    }

    @Override
    public void loadData() {
        // Offset is page * 10 with size 10, so page 1 requests items 10 to 19.
        ApiClient.getMainApi().searchPosts(keyword, PrefsHelper.getInstance().getAppKind(),
                page * 10, 10).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new PostsSearchSubscriber(this));
    }
}
