/*
 * Hosts the main tabbed screen. Three fragments are held in a list, and the first is placed in the
 * container at start. Tab clicks go to listener classes that receive this activity; the icons,
 * texts and currentFragment are package-visible. initViews registers with EventBus and calls
 * SocketManager.init, and onDestroy undoes both. Logout success and the two password events close
 * the screen. loadUnreadCount requests app info after a two-second delay and passes the result to
 * AppVersionSubscriber. Back sends the user to the home screen instead of finishing.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.event.OCLogoutEvent;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.DrawableUtil;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.eltevio.xiaonei.ocmain.association.AssociationFragment;
import com.eltevio.xiaonei.ocmain.association.MeFragment;
import com.eltevio.xiaonei.ocmessage.OCMessageFragment;
import com.eltevio.xiaonei.ocmessage.socket.SocketManager;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

public class OCMainActivity extends BaseFragmentActivity {
    /**
     * Index 0 is AssociationFragment, 1 is MeFragment, and 2 is OCMessageFragment, in the order
     * initViews adds them.
     */
    ArrayList<Fragment> fragments;
    /**
     * The fragment now shown in R.id.fl_occ_association; initTabs sets it to index 0.
     */
    Fragment currentFragment;
    private LinearLayout qunLayout;
    private LinearLayout meLayout;
    private RelativeLayout msgLayout;
    ImageView qunIcon;
    ImageView meIcon;
    ImageView msgIcon;
    TextView qunText;
    TextView meText;
    TextView msgText;
    private TextView unreadCountText;

    @Override
    protected void initContentView() {
        // Unlike the other screens in this package, this one sets its layout before configuring
        // the bar tint.
        setContentView(R.layout.activity_occ_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        // Registered here so the logout and personal-details handlers below receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        fragments = new ArrayList<>(2);
        fragments.add(AssociationFragment.newInstance());
        fragments.add(MeFragment.newInstance());
        fragments.add(OCMessageFragment.newInstance());

        qunLayout = (LinearLayout) findViewById(R.id.ll_occ_main_qun);
        qunLayout.setOnClickListener(new MainTabAssociationClickListener(this));
        meLayout = (LinearLayout) findViewById(R.id.ll_occ_main_me);
        meLayout.setOnClickListener(new MainTabAppClickListener(this));
        msgLayout = (RelativeLayout) findViewById(R.id.rl_occ_main__msg);
        msgLayout.setOnClickListener(new MainTabInfoClickListener(this));

        unreadCountText = (TextView) findViewById(R.id.tv_occ_main_count);
        // The unread badge starts hidden.
        unreadCountText.setVisibility(View.GONE);

        qunIcon = (ImageView) findViewById(R.id.iv_occ_main_qun);
        meIcon = (ImageView) findViewById(R.id.iv_occ_main_me);
        msgIcon = (ImageView) findViewById(R.id.iv_occ_main_msg);
        qunText = (TextView) findViewById(R.id.tv_occ_main_qun);
        meText = (TextView) findViewById(R.id.tv_occ_main_me);
        msgText = (TextView) findViewById(R.id.tv_occ_main_msg);
        initTabs();

        // SocketManager is started with this activity; onDestroy may later disconnect and release
        // it.
        SocketManager.init(this);
    }

    /**
     * Puts the tabs in their start state. The association icon is tinted oc_normal_black, and its
     * label uses the same colour. The other two tabs get their unselected icons and
     * text_color_323232. Fragment 0 then replaces whatever is in the container, so running this
     * again swaps the fragment rather than stacking a second one.
     */
    private void initTabs() {
        qunIcon.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(this, R.drawable.app_4_2s), getResources().getColor(R.color.oc_normal_black)));
        meIcon.setImageResource(R.drawable.app_3);
        msgIcon.setImageResource(R.drawable.ic_information_tab_unselected);
        qunText.setTextColor(getResources().getColor(R.color.oc_normal_black));
        meText.setTextColor(getResources().getColor(R.color.text_color_323232));
        msgText.setTextColor(getResources().getColor(R.color.text_color_323232));
        currentFragment = fragments.get(0);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_occ_association, currentFragment).commit();
    }

    public void loadUnreadCount() {
        // delaySubscription holds off the request for 2000 ms. bindUntilEvent(STOP) ends the chain
        // when the activity stops, so a stop within those two seconds means no request is made.
        // Scheduling follows ioMainDelayError.
        ApiClient.getMainApi().getAppInfo("selnotia_gamecommunity").delaySubscription(2000, TimeUnit.MILLISECONDS).compose(bindUntilEvent(ActivityEvent.STOP)).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new AppVersionSubscriber(this));
    }

    @Override
    protected void initData() {
        loadUnreadCount();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("OCMain==onDestroy");
        super.onDestroy();
        // Unregisters only if the activity is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Teardown runs only when a SocketManager instance exists and reports itself connected. In
        // that case it disconnects, releases, and closes the DatabaseManager database. If it is
        // not connected, none of the three steps run.
        if (SocketManager.getInstance() != null && SocketManager.getInstance().isConnected()) {
            SocketManager.getInstance().disconnect();
            SocketManager.getInstance().release();
            DatabaseManager.getInstance(this).getDatabase().close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCLogoutEvent event) {
        // Only "logout_success" closes the screen, and other actions are ignored. A null action
        // would throw NullPointerException in this string switch.
        switch (event.action) {
            case "logout_success":
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCPersonalDetailsEvent event) {
        // The modify-password and forget-password actions both finish this screen; any other
        // action does nothing.
        switch (event.action) {
            case "occ_personal_details_modifier_pwd":
                finish();
                break;
            case "occ_personal_details_forget_pwd":
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // On the back key's down event, this starts a home-screen intent with
        // FLAG_ACTIVITY_NEW_TASK and returns true. The activity is not finished and stays alive.
        // All other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
