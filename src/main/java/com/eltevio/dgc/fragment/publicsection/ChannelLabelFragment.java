/*
 * Wizard step for a channel label. The first input holds the label name and the second a colour
 * string prefilled with DEFAULT_COLOR. The step passes only with a non-empty name and a colour
 * that Color.parseColor accepts.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 创建频道: 频道标签(名称和颜色)
 */
public class ChannelLabelFragment extends ChannelStepFragment {

    static final String DEFAULT_COLOR = "#3dbd23";

    public static ChannelLabelFragment newInstance(int kind) {
        ChannelLabelFragment fragment = new ChannelLabelFragment();
        fragment.setArguments(kindArgs(kind));
        return fragment;
    }

    @Override
    void setupStep() {
        titleText.setText("频道标签");
        input.setHint("标签名称");
        input2.setVisibility(android.view.View.VISIBLE);
        input2.setHint("标签颜色, 如 " + DEFAULT_COLOR);
        input2.setText(DEFAULT_COLOR);
    }

    /**
     * 标签名称默认取频道名称的前两个字
     */
    public void setChannelName(String channelName) {
        // Fills the name only when the view exists and the field is still empty, so a typed name
        // is kept; "abcd" gives "ab".
        if (input != null && TextUtils.isEmpty(text(input)) && !TextUtils.isEmpty(channelName)) {
            input.setText(channelName.length() > 2 ? channelName.substring(0, 2) : channelName);
        }
    }

    @Override
    String checkInput() {
        if (TextUtils.isEmpty(getLabelName())) {
            return "请输入标签名称";
        }
        try {
            Color.parseColor(getLabelColor());
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return "标签颜色格式不正确";
        }
        return null;
    }

    public String getLabelName() {
        return text(input);
    }

    public String getLabelColor() {
        return text(input2);
    }
}
