/*
 * Hosts either the group member list or the group details in a single container, chosen by the
 * "from" extra, which names the fragment class. The channel comes from a parcelable extra keyed by
 * this activity's class name. initViews opens a fragment transaction, and initData fills that
 * transaction and commits it, so initData needs initViews to have run first.
 */
package com.eltevio.dgc.channel.groupchat;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

public class PopItemActivity extends BaseFragmentActivity {
    private FragmentTransaction fragmentTransaction;
    private OCTitleLayout titleLayout;
    private Channel channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class sets
        // up.
        MainApplication.pageState = 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.xn_group_chat_pop);
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
    }

    @Override
    protected void initData() {
        // With no channel extra, a toast is shown and no fragment is added.
        if (getIntent().getParcelableExtra(PopItemActivity.class.getName()) == null) {
            showToast(getString(R.string.oc_start_activity_error));
        } else {
            channel = getIntent().getParcelableExtra(PopItemActivity.class.getName());
            //判断其父Fragment类型
            if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals(GroupMembersFragment.class.getName())) {
                // The title shows the member count, for example "(35)" when memberNum is 35, and
                // the same count is passed to the fragment.
                titleLayout.setTitleText(getString(R.string.xn_group_chat_member) + "(" + getIntent().getIntExtra("memberNum", 0) + ")");
                GroupMembersFragment groupMembersFragment = GroupMembersFragment.newInstance(channel, getIntent().getIntExtra("memberNum", 0));
                fragmentTransaction.replace(R.id.fl_fragment, groupMembersFragment);
            } else if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals(GroupChatDetailFragment.class.getName())) {
                titleLayout.setTitleText(getString(R.string.xn_group_chat_details));
                GroupChatDetailFragment groupChatDetailFragment = GroupChatDetailFragment.newInstance(channel, getIntent().getBooleanExtra("isJoinGroup", false));
                fragmentTransaction.replace(R.id.fl_fragment, groupChatDetailFragment);
            }
            // Commits even when "from" matches neither fragment, leaving the container empty.
            fragmentTransaction.commit();
        }
    }

}
