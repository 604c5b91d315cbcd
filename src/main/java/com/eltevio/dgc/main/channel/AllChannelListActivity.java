/*
 * Hosts one ChannelListFragment in the container layout and hands it the bundle that the caller
 * stored under the "intent_key" extra. On KitKat or newer it also tints the status and navigation
 * bars. The initData and initViews hooks are empty, so all setup happens in onCreate after the
 * base class has run.
 */
package com.eltevio.dgc.main.channel;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

public class AllChannelListActivity extends BaseFragmentActivity{
    private StatusBarTintManager statusBarTintManager;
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
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            statusBarTintManager=new StatusBarTintManager(this);
            statusBarTintManager.setStatusBarTintEnabled(true);
            statusBarTintManager.setNavigationBarTintEnabled(true);
            // Because || short-circuits, the dark-icon call runs only when the dark-mode call
            // returns false; if either one succeeds the bars take the title background colour,
            // otherwise they turn black.
            if(ThemeUtil.setStatusBarDarkMode(this, true)||ThemeUtil.setStatusBarDarkIcon(this,true)){
                statusBarTintManager.setTintResource(R.color.xn_title_bg_color);
            }else{
                statusBarTintManager.setTintResource(R.color.black);
            }
        }
        Fragment fragment = ChannelListFragment.newInstance(getIntent().getBundleExtra("intent_key"));
        fragment.setUserVisibleHint(true);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
