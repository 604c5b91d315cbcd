/*
 * Shows the detail screen's loading dialog with the common list-loading text; ShareUrlSubscriber
 * dismisses the same dialog when the request completes or fails.
 */
package com.eltevio.xiaonei.dynamic;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

/**
 * 请求分享链接时显示加载
 */
class ShareUrlRequestAction implements Action0 {
    final DynamicDetailInfoActivity activity;

    ShareUrlRequestAction(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.loadingDialog.showLoading(activity.getString(R.string.oc_x_list_view_loading));
    }
}
