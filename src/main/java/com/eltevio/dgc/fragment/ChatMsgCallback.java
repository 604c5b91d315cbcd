package com.eltevio.dgc.fragment;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.api.ChatMsgApi;

class ChatMsgCallback extends ApiSubscriber<ChatMsgApi> {
    final MessageFragment page;

    ChatMsgCallback(MessageFragment page) {
        this.page = page;
    }

    @Override
    public void onNext(ChatMsgApi api) {
        handleResponse(api);
    }

    @Override
    protected void onError(ApiException ex) {
        page.showToast(ex.getMessage());
        page.listView.stopLoading();
        page.listView.setPullLoadEnable(true);
    }

    @Override
    public void onCompleted() {
        // do nothing
    }

    public void handleResponse(ChatMsgApi api) {
        page.listView.setPullLoadEnable(true);
        if (api.isRet()) {
            SchedulerTransformers.runOnIo(new RefreshAction(this, api));
            if (page.refreshing) {
                page.listView.stopRefresh();
                page.adapter.setMessages(api.getList());
                if (api.getList().size() < 50) {
                    page.listView.showNoMoreData();
                }
            } else {
                page.listView.stopLoadMore();
                page.adapter.appendMessages(api.getList());
                if (api.getList().size() < 50) {
                    page.listView.showNoMoreData();
                }
            }
        } else {
            page.listView.stopLoading();
            if (api.isNot_have()) {
                page.listView.showNoMoreData();
            } else {
                page.listView.setDataError(api.getMsg() + "");
            }
        }
    }
}
