/*
 * Handles the reply to saving question settings in SettingFAQsActivity. On success it opens
 * PayDetailPageActivity with an order built from the returned qa_id and the typed amount, then
 * finishes with RESULT_OK. On a failed reply or an error, the message is shown in the loading
 * dialog.
 */
package com.eltevio.xiaonei.faqs;

import android.app.Activity;
import android.content.Intent;

import com.eltevio.dgc.activity.PayDetailPageActivity;
import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;

import selnotia.gamecommunity.R;

class SettingSubscriber extends rx.Subscriber<Object> {

    final SettingFAQsActivity activity;

    SettingSubscriber(SettingFAQsActivity settingFAQsActivity) {
        this.activity = settingFAQsActivity;
    }

    @Override
    public void onNext(Object obj) {
        handleResult((FAQsInfo) obj);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable th) {
        this.activity.loadingDialog.showError(th.getMessage());
    }

    public void handleResult(FAQsInfo fAQsInfo) {
        if (fAQsInfo.isRet()) {
            this.activity.loadingDialog.dismiss();
            Intent intent = new Intent(this.activity, PayDetailPageActivity.class);
            // The order carries the returned qa_id, the constant 12 and the moneyInput text
            // exactly as typed, without parsing.
            intent.putExtra("current_trade_inof", new UnifiedOrderInfoApi(fAQsInfo.qa_id, 12, this.activity.moneyInput.getText().toString()));
            this.activity.startActivity(intent);
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            // The animation is set right after finish() so the closing transition uses these slide
            // animations.
            this.activity.overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
            return;
        }
        this.activity.loadingDialog.showError(fAQsInfo.msg);
    }
}
