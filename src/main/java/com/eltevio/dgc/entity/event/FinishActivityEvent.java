/*
 * Carries an int page code for closing an Activity; the three constants give codes 1 to 3 for the
 * VIP purchase, payment and invite pages.
 */
package com.eltevio.dgc.entity.event;

/**
 * 关闭Activity事件
 * 
 */
public class FinishActivityEvent {

    // 关闭VIP购买界面
    public static int FINISH_VIP_PAYPAGE = 1;

    // 关闭支付界面
    public static int FINISH_ALL_PAY_PAYPAGE = 2;

    // 关闭邀请界面
    public static int FINISH_INVITE_PAGE = 3;

    public int curNeedFinishPage;

    public FinishActivityEvent(int curNeedFinishPage) {
        this.curNeedFinishPage = curNeedFinishPage;
    }

}
