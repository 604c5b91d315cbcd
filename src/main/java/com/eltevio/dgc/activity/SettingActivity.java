/*
 * Settings screen: wires login/logout, cache clearing, account security and error-info rows to
 * separate listener classes, and offers a language spinner that saves the chosen language and
 * restarts into MainActivity. The activity registers with the default EventBus when its layout is
 * set and unregisters in onDestroy, closing itself on login-status and certain password events.
 * initData reads languageLayout, languageSpinner and loginButton, so initViews must have run
 * first.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.language.AppLanguage;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.common.OcAlertDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseFragmentActivity  {

    private OCTitleLayout titleLayout;
    private RelativeLayout languageLayout;
    private RelativeLayout accountSecurityLayout;
    private Spinner languageSpinner;
    Button loginButton;
    /**
     * Spinner entries; index 0 holds the stored language when one matches.
     */
    List<AppLanguage> languages;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText(getString(R.string.oc_opt_title));
        accountSecurityLayout = (RelativeLayout) findViewById(R.id.account_security_rl);
        accountSecurityLayout.setOnClickListener(new SettingAccountSecurityClickListener(this));

        loginButton = (Button) findViewById(R.id.setting_login_btn);
        loginButton.setOnClickListener(new SettingLoginClickListener(this));
        findViewById(R.id.setting_clear_img_cache_rl).setOnClickListener(new SettingClearImageCacheClickListener(this));
        findViewById(R.id.setting_clear_voice_cache_rl).setOnClickListener(new SettingClearVoiceCacheClickListener(this));

        languageLayout = (RelativeLayout) findViewById(R.id.me_content_two_rl);
        languageSpinner = (Spinner) findViewById(R.id.setting_language_spinner);
        TextView verTev = (TextView) findViewById(R.id.setting_ver_tv);
        // Shows the inner version constant after a fixed label.
        verTev.setText("版本：" + Constants.XQ_INNER_VER);
        findViewById(R.id.setting_error_info_rl).setOnClickListener(new SettingErrorInfoClickListener(this));
    }


    private class LanguageSelectListener implements AdapterView.OnItemSelectedListener {


        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The adapter holds AppLanguage values, so the item casts back directly.
            AppLanguage language = (AppLanguage) parent.getAdapter().getItem(position);
            switchLanguage(language);

        }


        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Only logged; the stored language is left unchanged.
            Logger.warn("多语言设置:请选择您的语言！");
        }
    }

    @Override
    protected void initData() {
        String str = getString(R.string.oc_custom_language);
        languages = new ArrayList<>();
        // The stored language goes to the front so the spinner starts on it. Any other language is
        // listed only if its name occurs in the oc_custom_language string. With a stored code
        // matching no value, such as a negative one, nothing is put at the front.
        for (AppLanguage lang : AppLanguage.values()) {
            if (lang.getCode() == PrefsHelper.getInstance().getAppLanguage()) {
                languages.add(0, lang);
            } else if (str.contains(lang.getName())) {
                languages.add(lang);
            }
        }
        // With one language or none there is nothing to choose, so the whole row is hidden.
        if (languages.size() <= 1) {
            languageLayout.setVisibility(View.GONE);
        }
        ArrayAdapter<AppLanguage> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, languages);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        languageSpinner.setAdapter(spinnerAdapter);
        // The listener is attached after the adapter. Selecting the entry that is already current
        // leads to no change in switchLanguage.
        languageSpinner.setOnItemSelectedListener(new LanguageSelectListener());

        if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {
            // The button reads "logout" when a non-empty user name is stored and "login"
            // otherwise; this branch reads getUserName, the other reads getUdidUserName.
            if (PrefsHelper.getInstance().getUserName() != null && PrefsHelper.getInstance().getUserName().length() > 0) {
                loginButton.setText(getString(R.string.oc_me_logout));
            } else {
                loginButton.setText(getString(R.string.oc_me_login));
            }
        } else {
            if (PrefsHelper.getInstance().getUdidUserName() != null && PrefsHelper.getInstance().getUdidUserName().length() > 0) {
                loginButton.setText(getString(R.string.oc_me_logout));
            } else {
                loginButton.setText(getString(R.string.oc_me_login));
            }
        }
    }

    /**
     * Confirmation is handled by SettingLogoutConfirmListener; the negative button has no
     * listener.
     */
    public void showLogoutDialog() {
        new OcAlertDialog.Builder(this)
                .setTitle(getString(R.string.xn_tip))
                .setMessage(getString(R.string.xn_login_out_text))
                .setPositiveButton(getString(R.string.xn_sure), new SettingLogoutConfirmListener(this))
                .setNegativeButton(getString(R.string.xn_cancel), null)
                .show2(getSupportFragmentManager());
    }

    void switchLanguage(AppLanguage appLanguage) {
        Logger.debug("localeLanguage:" + appLanguage.getLocale().toString());
        // 从未设置过语言时使用的是简体中文
        int current = PrefsHelper.getInstance().getAppLanguage();
        // A negative stored code counts as simplified Chinese. So with nothing stored, picking
        // SIMPLIFIED_CHINESE does nothing, while picking any other language applies it and
        // restarts.
        if ((current < 0 ? AppLanguage.SIMPLIFIED_CHINESE.getCode() : current) != appLanguage.getCode()) {
            Configuration config = getResources().getConfiguration();
            config.locale = appLanguage.getLocale();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The locale is applied to the current Resources before the code is saved, so the
            // change lasts past this call.
            getResources().updateConfiguration(config, dm);
            PrefsHelper.getInstance().setAppLanguage(appLanguage.getCode());
            // 需要重启应用才能生效
            finish();
            overridePendingTransition(0, 0);
            // The new intent copies this activity's intent, including its extras, and is
            // redirected to MainActivity. The RESTART_APP_AS_LANGUAGE flag marks the launch as a
            // language restart.
            Intent intent = new Intent(getIntent());
            intent.setClass(this, MainActivity.class);
            intent.putExtra("RESTART_APP_AS_LANGUAGE", true);
            startActivity(intent);
            // Both transition overrides set to 0 switch off the close and open animations, so the
            // restart has no visible animation.
            overridePendingTransition(0, 0);


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent lse) {
        // Unlike initData, this always checks the udid user name before the screen closes.
        if (PrefsHelper.getInstance().getUdidUserName() != null && PrefsHelper.getInstance().getUdidUserName().length() > 0) {
            loginButton.setText(getString(R.string.oc_me_logout));
        } else {
            loginButton.setText(getString(R.string.oc_me_login));
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCPersonalDetailsEvent ocpde) {
        // Only the forgot-password and modify-password actions close the screen; any other action
        // is ignored.
        switch (ocpde.action) {
            case "occ_personal_details_forget_pwd":
                finish();
                break;
            case "occ_personal_details_modifier_pwd":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initContentView, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
