/*
 * Fills the rules screen from the current campaign settings. Each rule line is set only when its
 * part of the response is present. On success the loading dialog closes; a failed result or a
 * request error switches it to its error view instead.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.LuckyInviteActiveApi;

/**
 * 幸运邀规则：按当前活动配置显示红包、积分和 VIP 返现规则（返现关闭时不显示 VIP 规则）
 */
class RulesDataCallback extends ApiSubscriber<LuckyInviteActiveApi> {

    private final LuckyInviteRulesActivity activity;

    RulesDataCallback(LuckyInviteRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(LuckyInviteActiveApi api) {
        // A failed result leaves the dialog showing the error and does not touch the rule texts.
        if (!api.isRet()) {
            activity.loadingDialog.showError(api.getMsg());
            return;
        }
        // A missing section keeps whatever text that line already holds.
        if (api.promotion_data != null) {
            activity.hint1Text.setText("1、好友通过你的邀请码注册，你可拆一个现金红包（每个红包至少"
                    + api.promotion_data.money_per_packet + "元，红包剩余" + api.promotion_data.left_money + "元）");
        }
        if (api.invite_integral_reward != null) {
            activity.hint2Text.setText("2、获得" + api.invite_integral_reward.integral_reward + "积分奖励");
        }
        LuckyInviteActiveApi.VipCashBackInfo cashBack = api.vip_cash_back;
        // The VIP title and the third rule are shown together or hidden together; GONE also
        // removes their space from the layout.
        if (cashBack != null && cashBack.open) {
            activity.openVipTitle.setVisibility(View.VISIBLE);
            activity.hint3Text.setVisibility(View.VISIBLE);
            activity.hint3Text.setText("3、好友开通VIP，你额外获得" + cashBack.vip_money + "元；一级好友收入的"
                    + cashBack.level_1 + "%、二级好友收入的" + cashBack.level_2 + "%归你");
        } else {
            activity.openVipTitle.setVisibility(View.GONE);
            activity.hint3Text.setVisibility(View.GONE);
        }
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }
}
