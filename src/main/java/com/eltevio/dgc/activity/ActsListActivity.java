/*
 * Shows the user's saved posts as a plain list of subjects and opens a post when one is tapped.
 * initData requests the saved list, and ActsSubscriber hands the result to showActs. showActs
 * fills the acts field that onItemClick indexes into, so the displayed rows and acts must stay in
 * the same order.
 */
package com.eltevio.dgc.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ActsApi;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：收藏过的帖子，点击打开
 */
public class ActsListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    /** 收藏的操作类型 op */
    static final int ACT_COLLECT = 0;

    ListView listView;
    /**
     * Kept in the same order as the adapter rows so a click position maps straight to its act.
     */
    final List<ActsApi.Act> acts = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_simple_list);
    }

    @Override
    protected void initViews() {
        ((OCTitleLayout) findViewById(R.id.title_layout)).setTitleText("我的收藏");
        listView = findViewById(R.id.lv_list);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // bindUntilEvent drops the subscription at DESTROY, so a late response cannot reach a
        // destroyed activity's views.
        ApiClient.getMainApi().getBbsActs(PrefsHelper.getInstance().getSUdid(), ACT_COLLECT, "", 0, 50)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new ActsSubscriber(this));
    }

    /**
     * Replaces, rather than appends, the stored acts. A new adapter is built on each call, and
     * tv_empty is shown only when the list is empty.
     */
    void showActs(List<ActsApi.Act> list) {
        acts.clear();
        acts.addAll(list);
        List<String> subjects = new ArrayList<>();
        for (ActsApi.Act act : acts) {
            subjects.add(act.getSubject());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, subjects));
        findViewById(R.id.tv_empty).setVisibility(acts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into acts, which holds because the adapter was
        // built from acts in the same order.
        PostNavigator.openPost(this, null, acts.get(position).getPost_id());
    }
}
