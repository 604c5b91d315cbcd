/*
 * A horizontal bar built entirely in code from three children. The pay-count text on the left and
 * the refund text on the right each get weight 1, so they share the leftover width equally. The
 * star view sits between them at its natural size. Each setter updates one child and leaves the
 * others alone.
 */
package com.eltevio.dgc.channel.date.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 服务/商品帖详情的信息条：购买（预约）人数、评分、退款期限
 */
public class DatePostBarView extends LinearLayout {
    private final TextView payInfoView;
    private final GradeSmallStarView starView;
    private final TextView refundView;

    public DatePostBarView(Context context) {
        this(context, null);
    }

    public DatePostBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        payInfoView = new TextView(context);
        starView = new GradeSmallStarView(context);
        refundView = new TextView(context);
        addView(payInfoView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(starView);
        addView(refundView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        refundView.setGravity(Gravity.END);
    }

    /**
     * @param payNum  购买人数
     * @param kStatus 频道类型：256 约服务（预约），其余为购买
     */
    public void setPayInfo(String payNum, int kStatus) {
        // A null or empty count shows as 0. For example, null with kStatus 256 gives "0人已预约".
        String count = payNum == null || payNum.isEmpty() ? "0" : payNum;
        payInfoView.setText(count + (kStatus == 256 ? "人已预约" : "人已购买"));
    }

    public void setStar(float score) {
        starView.setGrade(score);
    }

    /**
     * @param period 已格式化的期限，如 "3天"
     */
    public void setRefundTime(String period) {
        // The period is concatenated as given with no formatting here, so a null period prints as
        // "null".
        refundView.setText(period + "内可退款");
    }
}
