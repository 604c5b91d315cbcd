/*
 * Hosts a ChannelListFragment2 in the container layout, built from the "name" and "kind" string
 * extras and the "selectType" int extra, which defaults to 0. It sets no bar tint itself, and its
 * initData and initViews hooks do nothing.
 */
package com.eltevio.dgc.main.channel;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;

import selnotia.gamecommunity.R;

public class OfficialChannelListActivity extends BaseFragmentActivity {
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = ChannelListFragment2
                .newInstance(getIntent().getStringExtra("name"), getIntent().getStringExtra("kind"),
                        getIntent().getIntExtra("selectType", 0));
        fragment.setUserVisibleHint(true);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
