/*
 * Handles each page response for ChatRecordActivity, writing straight into its records, adapter
 * and list view.
 */
package com.eltevio.dgc.main.member;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.AllChatRecord;

class ChatRecordSubscriber extends ApiSubscriber<AllChatRecord> {
    final ChatRecordActivity activity;

    ChatRecordSubscriber(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // pageIndex 0 means an initial load or a refresh, so the refresh indicator is stopped; any
        // later page stops load-more.
        if (activity.pageIndex == 0) {
            activity.listView.stopRefresh();
        } else {
            activity.listView.stopLoadMore();
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
        // Reuses onCompleted to stop whichever indicator is running.
        onCompleted();
        activity.listView.setPullLoadEnable(true);
    }

    @Override
    public void onNext(AllChatRecord allChatRecord) {
        handleRecord(allChatRecord);
    }

    public void handleRecord(AllChatRecord record) {
        // When isRet is false, the list is left unchanged and the returned message is shown.
        if (record.isRet()) {
            activity.records.addAll(record.getList());
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast(record.getMsg());
        }
        activity.listView.setPullLoadEnable(true);
    }
}
