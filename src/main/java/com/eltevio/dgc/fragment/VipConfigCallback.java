/*
 * Receives the VIP configuration from the discount request made in MembershipPageFragment.initData
 * and writes the result straight into that fragment's dialog and text views.
 */
package com.eltevio.dgc.fragment;

import com.eltevio.dgc.entity.api.VipConfigApi;

import rx.Subscriber;

class VipConfigCallback extends Subscriber<VipConfigApi> {
    final MembershipPageFragment page;

    VipConfigCallback(MembershipPageFragment page) {
        this.page = page;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors show the exception message in the loading dialog instead of dismissing it.
        page.loadingDialog.showError(e.getMessage());
    }

    @Override
    public void onNext(VipConfigApi vipConfigApi) {
        showVipConfig(vipConfigApi);
    }

    public void showVipConfig(VipConfigApi vipConfigApi) {
        if (vipConfigApi.isRet()) {
            page.loadingDialog.dismiss();
            // The discount is multiplied by 10 for display, so a vip_discount of 0.8 shows as 8.0
            // in both texts.
            page.openButton.setText("立即续费，享" + vipConfigApi.vip_discount * 10.0F + "折优惠");
            page.vipInfoText.setText("1、会员购买付费浏览、付费下载、视频购、电商交易、约服务等商品服务享受" +
                    (vipConfigApi.vip_discount * 10.0F) +
                    "折优惠；\n2、会员用户免费进入所有会员频道；\n" +
                    "3、会员用户免费看所有会员内容（含积分浏览内容）；\n" +
                    "4、会员用户免费下载积分文件内容；\n" +
                    "5、会员每天可发帖5条社群动态内容；\n" +
                    "6、会员获得荣耀会员专属标志；");
        } else {
            // A response with isRet false keeps the dialog open and shows its msg as the error.
            page.loadingDialog.showError(vipConfigApi.msg);
        }
    }
}
