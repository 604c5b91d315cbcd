/*
 * Merges a page of group chat history into the fragment's list. The first page is sorted with the
 * fragment's message-id comparator, appended and scrolled to the bottom, with a second scroll
 * after a short delay. Later pages are placed above the current items. A failed reply goes to
 * ChannelPermissionHelper when it carries an action and is otherwise shown as a toast; a
 * successful one may advance the page index.
 */
package com.eltevio.dgc.channel.groupchat;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.eltevio.dgc.channel.listeners.ChannelPermissionHelper;
import selnotia.fileio.DensityUtil;
import com.waychel.tools.log.Logger;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

class RecordsCallback extends ApiSubscriber{
    final GroupChatFragment fragment;

     RecordsCallback(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleRecords((ChatRecord) o);
    }

    @Override
    protected void onError(ApiException e) {
        fragment.onLoadFinished();
    }

    @Override
    public void onCompleted() {
        fragment.onLoadFinished();
    }


    public void handleRecords(ChatRecord chatRecord) {
        Logger.info("chat:群聊列表请求成功？" + chatRecord.isRet());
        // The VIP prompt is shown whatever ret is and whether or not any records came back.
        if (chatRecord.isNeed_vip()) {
            fragment.showVipTip();
        }
        if (chatRecord.getList() != null && chatRecord.getList().size() > 0) {
            if (fragment.pageIndex == 0) {
                // MsgIdComparator is an inner class of AbstractChatFragment, so it needs the
                // fragment instance to be created.
                AbstractChatFragment.MsgIdComparator comparator = fragment.new MsgIdComparator();
                Collections.sort(chatRecord.getList(), comparator);
                // 历史数据
                for (ChatRecord.ListBean record : chatRecord.getList()) {
                    fragment.records.add(record);
                }
                fragment.adapter.notifyDataSetChanged();
                // Jumps toward the end at once; ScrollToBottomRunnable, scheduled below on the
                // main thread for 200 ms later, scrolls again.
                fragment.listView.setSelection(fragment.adapter.getCount() + chatRecord.getList().size() - 1);
                // 延迟200ms后执行
                AndroidSchedulers
                        .mainThread()
                        .createWorker()
                        .schedule(new ScrollToBottomRunnable(this), 200L, TimeUnit.MILLISECONDS);
            } else {
                // 历史数据
                for (ChatRecord.ListBean record : chatRecord.getList()) {
                    // Each record is inserted at index 0 in turn, so a page given as A, B, C ends
                    // up above the old rows as C, B, A.
                    fragment.records.add(0, record);
                }
                fragment.adapter.notifyDataSetChanged();
                // Selects just below the inserted rows, then scrolls 15 dp up over 10 ms.
                fragment.listView.setSelection(chatRecord.getList().size() + 1);
                fragment.listView.smoothScrollBy(DensityUtil.dip2px(fragment.getContext(), -15.0F), 10);
            }
        }
        if (!chatRecord.isRet()) {
            if (chatRecord.getAction() != null)
                ChannelPermissionHelper.getInstance().handleAction(fragment.getActivity(), chatRecord, chatRecord.getKind_id(), chatRecord.getAction());
            else {
                // A toast appears for any failure message except this one fixed text.
                if (!"无消息".equals(chatRecord.getMsg()))
                    fragment.showToast(chatRecord.getMsg());
            }
        } else {
            // When ret is true the list must be non-null, because its size is read here. A page of
            // at most pageSize items advances pageIndex by one.
            if (chatRecord.getList().size() <= fragment.pageSize)
                fragment.pageIndex++; // 更新页码
        }

    }
}
