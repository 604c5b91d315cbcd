/*
 * Processes the result of marking a business order as started from the order detail screen. On
 * success it records the start on the order bean, switches the action button to the ship-now label
 * and writes a status line. Otherwise it toasts the server's message. The result and error paths
 * both dismiss the loading dialog, which is why onCompleted is empty.
 */
package com.eltevio.dgc.channel.business;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.entity.api.ResultApi;
import selnotia.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

class OrderStartSubscriber extends ApiSubscriber {
    final BusinessOrderDetailActivity activity;
    final LoadingDialog loadingDialog;
    final OrderListApi.OrderBean order;

    OrderStartSubscriber(BusinessOrderDetailActivity activity, LoadingDialog loadingDialog, OrderListApi.OrderBean order) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.order = order;
    }

    @Override
    public void onNext(Object result) {
        handleStartResult((ResultApi) result);
    }

    @Override
    protected void onError(ApiException ex) {
        loadingDialog.dismiss();
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    public void handleStartResult(ResultApi result) {
        if (result.isRet()) {
            order.setOrder_start(1);
            activity.actionButton.setText("立即发货");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            // The create time is in seconds, and multiplying by 1000L gives the milliseconds that
            // Date expects, e.g. 1,500,000,000 becomes 1,500,000,000,000. The L suffix makes the
            // product use long arithmetic.
            activity.statusView.setText(sdf.format(new Date(order.getCreate_time_i() * 1000L)) + " 卖家已开始处理");
        } else {
            activity.showToast(result.getMsg());
        }
        loadingDialog.dismiss();
    }
}
