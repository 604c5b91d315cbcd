/*
 * Appends each page of replies to the detail screen's list and then clears the activity's
 * requesting flag. It reads and writes the activity's pageOffset, dataSource, adapter and
 * requesting fields.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.DynamicReplyListApi;

class DynamicReplySubscriber extends ApiSubscriber {

    final DynamicDetailInfoActivity activity;

    DynamicReplySubscriber(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleReplies((DynamicReplyListApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        activity.requesting = false;
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleReplies(DynamicReplyListApi dynamicReplyListApi) {
        if (dynamicReplyListApi.isRet()) {
            activity.pageOffset += dynamicReplyListApi.size;
            // The count is read before addAll so the insert notice starts at the first new row:
            // with 10 rows and size 5, positions 10 to 14 are announced.
            int insertStart = activity.adapter.getItemCount();
            activity.dataSource.addAll(dynamicReplyListApi.reply_list);
            activity.adapter.notifyItemRangeInserted(insertStart, dynamicReplyListApi.size);
            activity.requesting = false;
        } else {
            // A failed first page shows an empty-reply placeholder instead.
            if (activity.pageOffset == 0) {
                activity.dataSource.add(new EmptyReplyEntity());
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
