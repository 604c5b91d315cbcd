/*
 * Wizard step that collects two whole-day limits, refund and remittance, by making the second
 * input visible and requiring both fields to be filled.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.text.InputType;
import android.view.View;

/**
 * 创建技师频道: 退款和打款时限(天)
 */
public class TechnicianPriceFragment extends ChannelStepFragment {

    public static TechnicianPriceFragment newInstance() {
        return new TechnicianPriceFragment();
    }

    @Override
    void setupStep() {
        titleText.setText("退款和打款时限(天)");
        input.setHint("退款时限(天)");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input2.setVisibility(View.VISIBLE);
        input2.setHint("打款时限(天)");
        input2.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    String checkInput() {
        // Only emptiness is checked here; the number input type limits what can be typed, and
        // getRefundTime and getRemittanceTime read each field with number().
        return text(input).isEmpty() || text(input2).isEmpty() ? "请填写退款和打款时限" : null;
    }

    public int getRefundTime() {
        return number(input);
    }

    public int getRemittanceTime() {
        return number(input2);
    }
}
