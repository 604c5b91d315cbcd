/*
 * Appends a fetched page of sub-replies to the reply-detail list. Only a successful, non-empty
 * page clears autoRefresh, advances pageStart and redraws the list; any other response leaves the
 * list and its state unchanged.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.DynamicSubReplyListApi;

class SubReplyListSubscriber extends ApiSubscriber {

    final DynamicReplyDetailActivity activity;

    SubReplyListSubscriber(DynamicReplyDetailActivity activity) {

        this.activity = activity;
    }

    public void onSubReplyList(DynamicSubReplyListApi api) {

        if (api.isRet() && api.sub_reply_list.size() > 0) {
            activity.autoRefresh = false;
            // pageStart advances by item count, e.g. pages of 20 then 10 add 30 in total.
            activity.pageStart += api.sub_reply_list.size();
            activity.replyDataSource.addAll(api.sub_reply_list);
            activity.replyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNext(Object data) {

        onSubReplyList((DynamicSubReplyListApi) data);
    }

    @Override
    protected void onError(ApiException exception) {

    }

    @Override
    public void onCompleted() {

    }
}
