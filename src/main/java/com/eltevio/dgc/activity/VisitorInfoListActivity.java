package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.VisitorAdapter;
import com.eltevio.dgc.entity.VisitorInfo;
import com.eltevio.dgc.entity.api.SectionMemsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

import rx.Observable;

/**
 * 访客列表：看过一个帖子（"from" 为 "lbbs_post"）或一个频道的人，"kind_id" 为帖子或频道的 id；点击打开其主页
 */
public class VisitorInfoListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Only one request is made, with 0 and this size, so the list never grows past one page.
     */
    static final int PAGE_SIZE = 50;

    ListView listView;
    VisitorAdapter adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_simple_list);
    }

    @Override
    protected void initViews() {
        ((OCTitleLayout) findViewById(R.id.title_layout)).setTitleText("访客");
        listView = findViewById(R.id.lv_list);
        adapter = new VisitorAdapter(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("kind_id");
        PrefsHelper prefs = PrefsHelper.getInstance();
        // Any other "from", including a missing one, loads channel visitors. A missing kind_id is
        // passed on as null.
        Observable<SectionMemsApi> request = "lbbs_post".equals(getIntent().getStringExtra("from"))
                ? ApiClient.getMainApi().getPostVisitors(id, prefs.getLongitude(), prefs.getLatitude(), prefs.getAddress(), 0, PAGE_SIZE)
                : ApiClient.getMainApi().getBbsIndexVisitors(id, prefs.getLongitude(), prefs.getLatitude(), prefs.getAddress(), 0, PAGE_SIZE);
        // Delivery stops at DESTROY. The request runs off the main thread and results arrive on
        // it.
        request.compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new VisitorInfoSubscriber(this));
    }

    /**
     * The target activity is named by a string, so moving or renaming PersonalActivity fails only
     * at click time.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter holding only VisitorInfo items.
        VisitorInfo visitor = (VisitorInfo) adapter.getItem(position);
        // 个人主页等 RecommendPostsAdapter 编译后改回 PersonalActivity.class
        Intent intent = new Intent().setClassName(this, "com.eltevio.dgc.personal.PersonalActivity");
        intent.putExtra("user_id", visitor.getUid());
        startActivity(intent);
    }
}
