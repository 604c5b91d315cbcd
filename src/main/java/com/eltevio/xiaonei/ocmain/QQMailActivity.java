/*
 * Shows the stored QQ email from PrefsHelper and keeps it current. initViews registers the
 * activity on the default EventBus, fills the text and wires the modify control to
 * QQMailEditClickListener. When an OCPersonalDetailsEvent with the QQ-mail modify action arrives
 * on the main thread, the text is reloaded from preferences. onDestroy unregisters, so the bus
 * stops holding the finished activity.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * QQ邮箱
 */

public class QQMailActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;

    private TextView mailText;
    private TextView modifyText;

    @Override
    protected void initContentView() {
        // Tinting runs only from API 19. It uses the title colour when dark status bar mode or
        // dark icons can be set, and black otherwise.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_qqmail);
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_qq_mail);
        titleLayout.setTitleText("QQ邮箱");
        mailText = (TextView) findViewById(R.id.tv_qq_mail);
        mailText.setText(PrefsHelper.getInstance().getEmail());
        modifyText = (TextView) findViewById(R.id.tv_qq_mail_modifier);
        modifyText.setOnClickListener(new QQMailEditClickListener(this));
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCPersonalDetailsEvent event) {
        // Only the QQ-mail modify action is handled. Other actions, such as the forget-password
        // one, match no case and are ignored.
        switch (event.action) {
            case "occ_personal_details_modifier_qqmail":
                mailText.setText(PrefsHelper.getInstance().getEmail());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when the activity was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
