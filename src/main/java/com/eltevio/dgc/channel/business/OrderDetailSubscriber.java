/*
 * Handles one order-detail API response for BusinessOrderDetailActivity: a successful result gets
 * a new OrderDetailHelper on the activity and is displayed, a failed one shows its message as a
 * toast, and errors go to the loading dialog, which completion dismisses.
 */
package com.eltevio.dgc.channel.business;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.channel.date.OrderDetailHelper;
import com.eltevio.dgc.entity.OrderListApi;
import selnotia.widget.LoadingDialog;

class OrderDetailSubscriber extends ApiSubscriber {
    final BusinessOrderDetailActivity activity;
    final LoadingDialog loadingDialog;

    OrderDetailSubscriber(BusinessOrderDetailActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onNext(Object result) {
        // The cast assumes the request emits an OrderBean; any other type throws
        // ClassCastException.
        handleOrder((OrderListApi.OrderBean) result);
    }

    @Override
    protected void onError(ApiException ex) {
        loadingDialog.showError(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        loadingDialog.dismiss();
    }

    public void handleOrder(OrderListApi.OrderBean result) {
        if (result.isRet()) {
            // Assigned before showOrderDetail, so activity.dateHelper already holds this order's
            // helper when that call runs.
            activity.dateHelper = new OrderDetailHelper(activity, result);
            activity.showOrderDetail(result);
        } else {
            activity.showToast(result.getMsg());
        }
    }
}
