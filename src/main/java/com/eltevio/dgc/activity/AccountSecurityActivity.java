/*
 * Shows the account security screen: the signed-in user's formatted phone number, the saved email,
 * a phone-verified icon, and click handlers for the phone, email and password rows. The phone,
 * email and verification values are read from PrefsHelper when the views are built. The activity
 * registers with EventBus in initViews and unregisters in onDestroy. Between those calls,
 * OCPersonalDetailsEvent posts either refresh the email line or close the screen after a password
 * change or reset.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.DensityUtils;
import com.eltevio.dgc.util.StringUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

/**
 * 账号安全
 */
public class AccountSecurityActivity extends BaseFragmentActivity {

    /**
     * Not read after initViews; kept as a field only to set the title text.
     */
    private OCTitleLayout titleLayout;
    private TextView phoneNumTv;
    private TextView qqMailTv;
    private ImageView verifiedIv;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_account_security_layout);
    }

    @Override
    protected void initViews() {
        // Registered here, not in onCreate, so the subscription only exists once the views it
        // updates have been found.
        EventBus.getDefault().register(this);
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText("账号安全");
        phoneNumTv = (TextView) findViewById(R.id.account_security_phone_num_tv);
        // Appending an empty string turns whatever getOcPhone returns into a String before
        // StringUtils formats it.
        phoneNumTv.setText(StringUtils.formatPhoneNumber(PrefsHelper.getInstance().getOcPhone()+""));
        qqMailTv = (TextView) findViewById(R.id.tv_account_security_qq_mail);
        qqMailTv.setText(PrefsHelper.getInstance().getEmail());
        verifiedIv = (ImageView) findViewById(R.id.iv_account_security_verified);
        // One Intent instance is shared by all four row listeners below.
        Intent intent = new Intent();
        // Both sides of each equals call are fixed literals that differ, so this condition is
        // false and the else branch is the one that runs.
        if ("open".equals("gamecommunity") || "xiaoqiao".equals("gamecommunity")) {
            findViewById(R.id.account_security_phone_ll).setOnClickListener(new PhoneClickListener(this, intent));
        } else {
            // The verified icon shows only when getPhoneVerified returns a non-zero value; 0 hides
            // it.
            DensityUtils.setViewVisible(verifiedIv, PrefsHelper.getInstance().getPhoneVerified() != 0);
            Logger.log(PrefsHelper.getInstance().getPhoneVerified()+"");
            findViewById(R.id.account_security_phone_ll).setOnClickListener(new ChannelStepListener(this, intent));
        }
        findViewById(R.id.rl_account_security_qq_mail).setOnClickListener(new QqMailClickListener(this, intent));
        findViewById(R.id.account_security_password_rl).setOnClickListener(new PasswordClickListener(this, intent));
    }

    @Override
    protected void initData() {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check stops unregister from being called for an instance that never
        // reached initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCPersonalDetailsEvent event) {
        switch (event.action) {
            case "occ_personal_details_modifier_qqmail":
                // The new email is re-read from PrefsHelper rather than taken from the event.
                qqMailTv.setText(PrefsHelper.getInstance().getEmail());
                break;
            case "occ_personal_details_modifier_pwd":

                // After a password change this screen closes instead of refreshing.
                finish();
                break;
            case "occ_personal_details_forget_pwd":

                finish();
                break;
            // Any other action string is ignored.
            default:

                break;
        }
    }
}
