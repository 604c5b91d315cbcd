/*
 * Shows the phone number saved in preferences on a read-only screen. The screen's change link is
 * handled by PhoneModifyDisabledClickListener. The base activity's hooks drive setup:
 * initContentView tints the system bars and inflates the layout, then initViews binds the title,
 * the number and the link.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

public class ModifierPhoneActivity extends BaseFragmentActivity {
    private OCTitleLayout titleLayout;
    private TextView phoneText;
    private TextView changeText;

    @Override
    protected void initContentView() {
        // Bar tinting runs only on API 19 (KitKat) and above. The second ThemeUtil call is tried
        // only when the first returns false. If either call returns true, the status bar takes the
        // title background colour; otherwise it is black.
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
        setContentView(R.layout.activity_modifier_phone);
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_modifier_phone);
        titleLayout.setTitleText("更换手机号");

        phoneText = (TextView) findViewById(R.id.tv_modifier_phone_phone);
        // The number is read from PrefsHelper, so this screen shows whatever value was last saved
        // there rather than one fetched from the server.
        phoneText.setText(PrefsHelper.getInstance().getOcPhone());

        changeText = (TextView) findViewById(R.id.tv_modifier_phone_change);
        changeText.setOnClickListener(new PhoneModifyDisabledClickListener(this));
    }

    @Override
    protected void initData() {
    }
}
