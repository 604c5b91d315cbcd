/*
 * Handles the server reply to an accept or agree request for one answer in the FAQ reply list. The
 * adapter's loading dialog shows progress and errors. A successful reply may open the red packet
 * screen. It then flips a flag on the answer and updates the clicked label, or asks the list to
 * refresh.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.activity.FAQsRedPacketActivity;
import com.eltevio.dgc.entity.SimpleFAQsApi;
import com.eltevio.dgc.entity.api.FAQsReplyInfo;
import com.eltevio.dgc.entity.event.GeneralRefreshEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the adapter for its context, activity and loading dialog, plus the clicked label and the
 * answer it belongs to.
 */
class AcceptAgreeSubscriber extends ApiSubscriber {
    final FAQsReplyAdapter adapter;
    final TextView view;
    final FAQsReplyInfo item;

    AcceptAgreeSubscriber(FAQsReplyAdapter adapter, TextView view, FAQsReplyInfo item) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onNext(Object o) {
        // Every result is cast to SimpleFAQsApi, so a different result type throws
        // ClassCastException here.
        handleAcceptResult((SimpleFAQsApi) o);
    }

    @Override
    protected void onError(ApiException apiException) {
        adapter.loadingDialog.showError(apiException.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    /**
     * A failed reply only shows result.msg. The answer flags and label stay as they were.
     */
    public void handleAcceptResult(SimpleFAQsApi result) {
        if (result.isRet()) {
            adapter.loadingDialog.dismiss();
            // The red packet screen opens only for a positive amount. The amount is passed as a
            // string and the show type as 1.
            if (result.money > 0) {
                Intent intent = new Intent(adapter.context, FAQsRedPacketActivity.class);
                intent.putExtra("extra_qa_id", adapter.activity.getFaqsInfo().qa_id);
                intent.putExtra("extra_money", result.money + "");
                intent.putExtra("extra_show_type", 1);
                adapter.context.startActivity(intent);
            }
            if (view != null) {
                // The accept flag changes when the question's uid matches the id stored in
                // PrefsHelper. Otherwise the agree flag changes.
                if (adapter.activity.getFaqsInfo().uid.equals(PrefsHelper.getInstance().getSUdid())) {
                    // Math.abs(x - 1) flips 0 and 1: 0 gives abs(-1) = 1, and 1 gives 0.
                    item.is_accept = Math.abs(item.is_accept - 1);
                    view.setText(item.is_accept == 1 ? "被采纳" : "采纳");
                } else {
                    item.is_agree = Math.abs(item.is_agree - 1);
                    if (item.is_agree == 1) {
                        // Once agreed, the label is hidden rather than relabelled.
                        view.setVisibility(View.GONE);
                    } else {
                        view.setText("认同");
                    }
                }
            } else {
                // With no label to update in place, a GeneralRefreshEvent with 0 is posted on the
                // default EventBus.
                EventBus.getDefault().post(new GeneralRefreshEvent(0));
            }
        } else {
            adapter.loadingDialog.showError(result.msg);
        }
    }
}
