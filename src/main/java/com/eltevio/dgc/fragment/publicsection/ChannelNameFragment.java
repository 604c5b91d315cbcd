/*
 * Wizard step for the channel name; the trimmed name must be at least two characters long.
 */
package com.eltevio.dgc.fragment.publicsection;

import selnotia.gamecommunity.R;

/**
 * 创建频道: 频道名称
 */
public class ChannelNameFragment extends ChannelStepFragment {

    public static ChannelNameFragment newInstance(int kind) {
        ChannelNameFragment fragment = new ChannelNameFragment();
        fragment.setArguments(kindArgs(kind));
        return fragment;
    }

    @Override
    void setupStep() {
        titleText.setText(R.string.oc_create_channel_name);
        input.setHint(R.string.oc_create_channel_input_name);
    }

    @Override
    String checkInput() {
        // Length counts trimmed text, so a single letter padded with spaces is still one character
        // and fails.
        return getName().length() < 2 ? getString(R.string.oc_create_channel_check_name) : null;
    }

    public String getName() {
        return text(input);
    }
}
