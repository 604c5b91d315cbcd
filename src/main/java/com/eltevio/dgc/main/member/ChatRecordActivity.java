/*
 * Shows a paged list of private chat records: one user's records when the intent carries a uid,
 * otherwise the general list. Each request asks for 15 records starting at offset pageIndex × 15.
 * ChatRecordSubscriber appends the results to the shared records list and stops the list's
 * indicator. Pull-to-refresh restarts from page 0 with an emptied list, and load-more moves ahead
 * one page.
 */
package com.eltevio.dgc.main.member;

import android.text.TextUtils;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.AllChatRecord;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatRecordActivity extends BaseFragmentActivity implements XListView.OnRefreshListener {

    XListView listView;
    ChatRecordAdapter adapter;
    List<AllChatRecord.ListBean> records;
    int pageIndex;
    private boolean hasUid;
    private String uid;
    private OCTitleLayout titleLayout;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_chat_record);
        listView = (XListView) findViewById(R.id.xListView);
        titleLayout = (OCTitleLayout) findViewById(R.id.title);
    }

    @Override
    protected void initViews() {
        // This is the default title; initData replaces it only when a non-empty nick is supplied.
        titleLayout.setTitleText("私聊记录");
        listView.setXListViewListener(this);
        records = new ArrayList<>();
        adapter = new ChatRecordAdapter(this, records);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        listView.setPullLoadEnable(true);
        uid = getIntent().getStringExtra("uid");
        String name = getIntent().getStringExtra("nick");
        if (!TextUtils.isEmpty(name)) {
            titleLayout.setTitleText(String.format(Locale.CHINESE, "%s的私聊记录", name));
        }
        hasUid = !TextUtils.isEmpty(uid);
        // Chat type 1 marks a single user's records and 0 the general list; the same flag picks
        // the API call in loadRecords.
        adapter.setChatType(hasUid ? 1 : 0);
        loadRecords(hasUid);
    }

    /**
     * For example, pageIndex 2 asks for 15 records from offset 30. The request is dropped on
     * DESTROY, and the loading action runs when it is subscribed.
     */
    private void loadRecords(boolean hasUid) {
        (hasUid ? ApiClient.getMainApi().getAllUserMsgs(uid, pageIndex * 15, 15)
                : ApiClient.getMainApi().listAppUserChats(pageIndex * 15, 15))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new ChatRecordLoadingAction(this))
                .subscribe(new ChatRecordSubscriber(this));
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        // Clearing and notifying before the reload keeps the new page 0 from being appended after
        // stale rows.
        records.clear();
        adapter.notifyDataSetChanged();
        loadRecords(hasUid);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadRecords(hasUid);
    }
}
