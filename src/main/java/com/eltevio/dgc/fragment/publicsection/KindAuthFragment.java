/*
 * Wizard step that asks for the channel auth mode, accepts only the exact text 0 or 1, and reads
 * it back as an int.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.text.InputType;

/**
 * 创建频道: 频道认证方式
 */
public class KindAuthFragment extends ChannelStepFragment {

    @Override
    void setupStep() {
        titleText.setText("频道认证方式(0不需要认证, 1需要认证)");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText("0");
    }

    @Override
    String checkInput() {
        String value = text(input);
        // Null means valid; any other text, such as "01" or "2", yields the error message.
        return "0".equals(value) || "1".equals(value) ? null : "请输入0或1";
    }

    public int getKindAuth() {
        return number(input);
    }
}
