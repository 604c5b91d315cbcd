/*
 * Wizard step for the channel description; its type argument sets the minimum trimmed length
 * required before moving on.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.os.Bundle;

import selnotia.gamecommunity.R;

/**
 * 创建频道: 频道简介. type 0: 普通频道, 简介至少10个字; type 1: 交易类频道, 简介不能为空
 */
public class ChannelDescFragment extends ChannelStepFragment {

    int type;

    public static ChannelDescFragment newInstance(int kind, int type) {
        ChannelDescFragment fragment = new ChannelDescFragment();
        Bundle args = kindArgs(kind);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void setupStep() {
        // Missing arguments default to type 0, the stricter rule.
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        titleText.setText(R.string.oc_create_channel_summary);
        input.setHint(R.string.oc_channel_input_summary);
    }

    @Override
    String checkInput() {
        // Type 0 needs 10 characters and any other type needs 1; a 9-character summary fails for
        // type 0.
        int minLength = type == 0 ? 10 : 1;
        return getDesc().length() < minLength ? getString(R.string.oc_create_channel_check_summary) : null;
    }

    public String getDesc() {
        return text(input);
    }
}
