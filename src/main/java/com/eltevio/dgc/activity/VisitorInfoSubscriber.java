/*
 * Fills the visitor list from the server result, then shows or hides the empty label based on the
 * adapter's item count.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.SectionMemsApi;

import selnotia.gamecommunity.R;

/**
 * 访客列表的结果；没有访客时显示“暂无内容”
 */
class VisitorInfoSubscriber extends ApiSubscriber<SectionMemsApi> {
    final VisitorInfoListActivity activity;

    VisitorInfoSubscriber(VisitorInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(SectionMemsApi api) {
        if (api.isRet()) {
            activity.adapter.replaceVisitors(api.getList());
        } else {
            activity.showToast(api.getMsg());
        }
        // This runs for both outcomes, and after a failed result the adapter is not touched. The
        // label therefore shows only if the adapter held nothing before or the new list is empty.
        // onError does not update the label.
        activity.findViewById(R.id.tv_empty).setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
