/*
 * Buyer-side confirm-receipt action. A click shows a confirmation dialog, and only its positive
 * button calls confirmReceipt; the negative button just closes the dialog. confirmReceipt posts
 * the order id and app kind to buyerReceiving. On success it shows a toast and posts a
 * DateRefreshEvent through EventBus so subscribers can reload. A ret of false or an error only
 * shows a toast.
 */
package com.eltevio.dgc.channel.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.DateRefreshEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 买家确认收货：确认后货款转给卖家，订单完成，详情页重新加载
 */
class ConfirmReceiptClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;

    ConfirmReceiptClickListener(BusinessOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setMessage("确认已收到货物？确认后货款将支付给卖家")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认收货", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmReceipt();
                    }
                })
                .show();
    }

    void confirmReceipt() {
        JsonObject data = new JsonObject();
        // The order id comes from the detail activity's launching intent; if that extra is
        // missing, 0 is sent.
        data.addProperty("order_id", activity.getIntent().getIntExtra("order_id", 0));
        data.addProperty("app_kind", PrefsHelper.getInstance().getAppKind());
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // result callbacks do not run against a finished screen.
        ApiClient.getAdApi().buyerReceiving(PrefsHelper.getInstance().getSUdid(), data.toString())
                .compose(activity.<ResultApi>bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.<ResultApi>ioMainDelayError())
                .subscribe(new ApiSubscriber<ResultApi>() {
                    @Override
                    public void onNext(ResultApi result) {
                        if (result.isRet()) {
                            activity.showToast("已确认收货");
                            // DateRefreshEvent(true) is how the page learns the order changed;
                            // this listener itself updates no views.
                            EventBus.getDefault().post(new DateRefreshEvent(true));
                        } else {
                            activity.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onError(ApiException e) {
                        activity.showToast(e.getMessage());
                    }
                });
    }
}
