/*
 * Wizard step for a trade share percentage, prefilled from the rates argument and accepted when it
 * parses as a float from 0 to 100.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.os.Bundle;
import android.text.InputType;

/**
 * 创建频道: 交易分成比例(百分比), 默认取社群的分成
 */
public class ChannelRatesFragment extends ChannelStepFragment {

    public static ChannelRatesFragment newInstance(int kind, int type, float rates) {
        ChannelRatesFragment fragment = new ChannelRatesFragment();
        Bundle args = kindArgs(kind);
        args.putInt("type", type);
        args.putFloat("rates", rates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void setupStep() {
        titleText.setText("交易分成比例(%)");
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (getArguments() != null) {
            // Shown through String.valueOf, so a rate of 5 appears as "5.0".
            input.setText(String.valueOf(getArguments().getFloat("rates")));
        }
    }

    @Override
    String checkInput() {
        try {
            float rates = getRates();
            // The bounds are inclusive: 0 and 100 pass, 100.5 fails.
            return rates < 0 || rates > 100 ? "分成比例应在0到100之间" : null;
        } catch (NumberFormatException e) {
            return "请输入分成比例";
        }
    }

    public float getRates() {
        // Throws NumberFormatException for empty or malformed text; callers other than checkInput
        // must handle it.
        return Float.parseFloat(text(input));
    }
}
