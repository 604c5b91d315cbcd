/*
 * Applies the VIP config response to JoinMembershipFragment. A valid config stores the price and
 * period index in the fragment, shows the price per period and an optional discount line, enables
 * the open button, seeds the quantity field and refreshes the total. An invalid config disables
 * the button instead. A request error only shows a toast.
 */
package com.eltevio.dgc.fragment;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.VipConfigApi;

/**
 * 开通会员页：读取社群设置的会员价格和期限（vip_times: 0 永久, 1 年, 2 月, 3 周, 4 天, 5 小时）
 */
class VipConfigSubscriber extends ApiSubscriber<VipConfigApi> {

    /**
     * Period labels indexed by vip_times; the check in onNext keeps the index within 0 to 5.
     */
    private static final String[] PERIODS = {"永久", "年", "月", "周", "天", "小时"};

    private final JoinMembershipFragment fragment;

    VipConfigSubscriber(JoinMembershipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(VipConfigApi config) {
        VipConfigApi.InfoBean info = config.getInfo();
        // Rejects a false ret, missing info, money of zero or less, or a period outside PERIODS.
        if (!config.isRet() || info == null || info.getMoney() <= 0
                || info.getVip_times() < 0 || info.getVip_times() >= PERIODS.length) {
            fragment.openButton.setEnabled(false);
            fragment.openButton.setText("社群暂未开通会员");
            return;
        }
        fragment.price = info.getMoney();
        fragment.periodIndex = info.getVip_times();
        fragment.vipPriceView.setText(info.getMoney() + "元/" + PERIODS[info.getVip_times()]);
        // Only a discount strictly between 0 and 1 is shown, scaled by 10: 0.8 gives 8.
        if (info.getVip_discount() > 0 && info.getVip_discount() < 1) {
            fragment.vipIntroView.setText("会员购买付费内容享受" + info.getVip_discount() * 10 + "折优惠");
        }
        fragment.openButton.setEnabled(true);
        fragment.vipPriceEdit.setText("" + fragment.quantity);
        fragment.updatePriceText();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        // getActivity is null once the fragment is detached, so no toast is shown then.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
