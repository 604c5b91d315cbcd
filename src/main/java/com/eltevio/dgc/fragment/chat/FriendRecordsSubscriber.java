/*
 * Applies one page of private chat history to FriendMsgActivity. The page is sorted oldest first
 * and prepended to records, and begin grows by the page size, so it counts loaded messages. The
 * first page scrolls to the bottom, while later pages keep the previously top row in place. A page
 * shorter than PAGE_SIZE turns off pull refresh.
 */
package com.eltevio.dgc.fragment.chat;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ChatRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 私聊记录：第一页放进列表并滚到底部，之后的（更早的）页插到列表前面
 */
class FriendRecordsSubscriber extends ApiSubscriber<ChatRecord> {
    final FriendMsgActivity activity;

    FriendRecordsSubscriber(FriendMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ChatRecord chatRecord) {
        // The refresh indicator stops on every response, including failed ones.
        activity.listView.stopRefresh();
        if (!chatRecord.isRet()) {
            // A "no messages" reply is silent; any other failure shows its message.
            if (!"无消息".equals(chatRecord.getMsg())) {
                activity.showToast(chatRecord.getMsg());
            }
            return;
        }
        // A null list counts as an empty page, which still ends paging below.
        List<ChatRecord.ListBean> page = chatRecord.getList() == null ? new ArrayList<ChatRecord.ListBean>() : chatRecord.getList();
        Collections.sort(page, new TimeComparator());
        // Read before begin grows, since afterwards it is no longer zero once a non-empty page is
        // added.
        boolean first = activity.begin == 0;
        activity.records.addAll(0, page);
        activity.begin += page.size();
        activity.adapter.notifyDataSetChanged();
        if (first) {
            activity.scrollToBottom();
        } else {
            // For example, 20 older rows inserted at 0 move the old first row to position 20.
            activity.listView.setSelection(page.size());
        }
        if (page.size() < FriendMsgActivity.PAGE_SIZE) {
            activity.listView.setPullRefreshEnable(false);
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.listView.stopRefresh();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    /**
     * 按发送时间从早到晚
     */
    static class TimeComparator implements Comparator<ChatRecord.ListBean> {
        @Override
        public int compare(ChatRecord.ListBean a, ChatRecord.ListBean b) {
            // Long.compare avoids the overflow that subtracting two times could cause.
            return Long.compare(a.getTime(), b.getTime());
        }
    }
}
