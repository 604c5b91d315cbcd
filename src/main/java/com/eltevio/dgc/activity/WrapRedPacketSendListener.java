package com.eltevio.dgc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.Locale;

/**
 * 发红包：金额有效、收红包的人已加载时，到统一收银台付款（聊天付费），付款后红包发给对方
 */
class WrapRedPacketSendListener implements View.OnClickListener {

    /** 红包留言为空时的默认留言 */
    static final String DEFAULT_DESC = "恭喜发财，大吉大利";

    private final WrapRedPacketActivity activity;

    WrapRedPacketSendListener(WrapRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String amount = activity.amountEdit.getText().toString().trim();
        double money;
        try {
            // Empty, unparsable, zero and negative amounts all end in the same toast.
            money = TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            activity.showToast("请输入红包金额");
            return;
        }
        // Stays null until the target's info has loaded; its name is needed for the target's chat
        // address below.
        if (activity.personalMainApi == null) {
            activity.showToast("未获取到对方信息");
            return;
        }
        String desc = activity.descEdit.getText().toString().trim();
        String chatUrl = "http://support.forum-host.example/app/" + PrefsHelper.getInstance().getAppName() + "/chat/";
        // Two decimals with Locale.US keep a dot separator whatever the device locale, e.g. 5
        // becomes "5.00" and 3.456 becomes "3.46". An empty message falls back to DEFAULT_DESC.
        UnifiedOrderInfoApi info = new UnifiedOrderInfoApi(8, activity.targetUserId,
                TextUtils.isEmpty(desc) ? DEFAULT_DESC : desc, String.format(Locale.US, "%.2f", money),
                chatUrl + PrefsHelper.getInstance().getSUdid() + "/" + PrefsHelper.getInstance().getUdidUserName(),
                chatUrl + activity.targetUserId + "/" + activity.personalMainApi.getName());
        Intent intent = new Intent(activity, PayDetailPageActivity.class);
        intent.putExtra("current_trade_inof", info);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
        // Finishing here means back from the payment page does not return to this form.
        activity.finish();
    }
}
