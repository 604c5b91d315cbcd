/*
 * Rating dialog for an order. The click builds a vertical layout holding a five-star RatingBar and
 * a comment field. Submitting with a non-empty comment calls evaluate, which sends the score and
 * comment to assessOrder. The role code is 2 when the detail activity's isSeller is true and 1
 * otherwise. Success shows a toast and posts a DateRefreshEvent over EventBus; a ret of false or
 * an error only shows a toast.
 */
package com.eltevio.dgc.channel.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.DateRefreshEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价订单：打分和评语；买家评价卖家为 type 1，卖家评价买家为 type 2
 */
class EvaluateClickListener implements View.OnClickListener {
    final BusinessOrderDetailActivity activity;
    final OrderListApi.OrderBean order;

    EvaluateClickListener(BusinessOrderDetailActivity activity, OrderListApi.OrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        // With step size 1, the score sent is a whole number of stars. The bar starts at 5, so
        // submitting without touching it sends 5.0.
        ratingBar.setStepSize(1);
        ratingBar.setRating(5);
        final EditText opinionEdit = new EditText(activity);
        opinionEdit.setHint("说说这次交易吧");
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(opinionEdit);
        new AlertDialog.Builder(activity)
                .setTitle("评价")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String opinion = opinionEdit.getText().toString().trim();
                        // An empty or whitespace-only comment only shows a toast and sends
                        // nothing. The positive button still closes the dialog, so the user must
                        // open it again and choose the rating again.
                        if (TextUtils.isEmpty(opinion)) {
                            activity.showToast("请填写评语");
                            return;
                        }
                        evaluate(opinion, ratingBar.getRating());
                    }
                })
                .show();
    }

    void evaluate(String opinion, float score) {
        // Arguments after the uid and app kind are, in order: post id, comment, role code (2
        // seller, 1 buyer), score and order id.
        ApiClient.getAdApi().assessOrder(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                order.getPost_id(), opinion, activity.isSeller ? 2 : 1, score, order.getOrder_id())
                .compose(activity.<ResultApi>bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.<ResultApi>ioMainDelayError())
                .subscribe(new ApiSubscriber<ResultApi>() {
                    @Override
                    public void onNext(ResultApi result) {
                        if (result.isRet()) {
                            activity.showToast("评价成功");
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
