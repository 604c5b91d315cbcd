/*
 * Shows a screen whose content is a MemberChannelFragment, built from the "vip_status" intent
 * extra and placed in the fl_container layout; the back icon gets its own click listener.
 */
package com.eltevio.dgc.activity;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.fragment.MemberChannelFragment;

import selnotia.gamecommunity.R;

public class SetChannelStatusActivity extends BaseFragmentActivity {

    /**
     * Kept so the activity holds the same fragment instance it placed in the container.
     */
    private MemberChannelFragment channelStatusFragment;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_set_channel_status);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new SetChannelStatusBackListener(this));

        // A missing "vip_status" extra falls back to 0.
        channelStatusFragment = MemberChannelFragment.newInstance(1, getIntent().getIntExtra("vip_status", 0));
        // replace() rather than add() keeps at most one fragment in fl_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, channelStatusFragment).commit();
    }

    @Override
    protected void initData() {

    }

}
