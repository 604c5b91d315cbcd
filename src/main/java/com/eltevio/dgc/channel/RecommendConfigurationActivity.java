/*
 * Edits two recommend-page settings, a switch and a post-type radio group, and saves them to the
 * server as a JSON list. initData restores both from stored preferences and fetches the post type
 * from cache and network only when none is stored. The save text in the title saves at once, while
 * the title back button and the system back key go through a confirm dialog first.
 * updateSwitchState keeps the radio group enabled only while the switch is on.
 */
package com.eltevio.dgc.channel;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.GetOneAppSetting;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.RadioButtonLayout2;
import com.eltevio.dgc.widget.common.OcAlertDialog;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.dgc.widget.switchbtn.SwitchButton;
import com.eltevio.cache.ApiTransformer;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页配置
 */

public class RecommendConfigurationActivity extends BaseFragmentActivity {
    /**
     * Checked means isOpenHotRecAuto is sent as 0 together with the radio group's choice as
     * appRecPostType.
     */
    SwitchButton switchButton;
    RadioButtonLayout2 radioButtonLayout;
    /**
     * Cache key for the fetched appRecPostType setting; it is set in initData, so loadSetting must
     * run after it.
     */
    private String settingUrl;
    private TextView saveTextView;
    /**
     * initData and the request methods use this dialog and the views found in initViews, so
     * initViews must run first.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_recommend_configuration);
    }

    @Override
    protected void initViews() {
        OCTitleLayout ocTitleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        ocTitleLayout.setTitleText(getString(R.string.xn_recommended_page_configuration));
        switchButton = (SwitchButton) findViewById(R.id.switch_btn);
        radioButtonLayout = (RadioButtonLayout2) findViewById(R.id.radio_btn_layout);
        // The save label is inflated without a parent and then added to the title's right-side
        // container.
        View view = getLayoutInflater().inflate(R.layout.authentication_text, null);
        saveTextView = (TextView) view.findViewById(R.id.authentication_tv);
        saveTextView.setText("保存");
        saveTextView.setOnClickListener(new SaveClickListener(this));
        ocTitleLayout.getRightExpandLL().addView(view);
        // User toggles go to updateSwitchState, so the radio group follows the switch.
        switchButton.setOnCheckedChangeListener(new SwitchCheckedListener(this));
        //返回时显示提示框
        ocTitleLayout.getLeftBtn().setOnClickListener(new BackClickListener(this));
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Switch on with option 2 checked gives [{appRecPostType, 2}, {isOpenHotRecAuto, 0}]; switch
     * off gives only [{isOpenHotRecAuto, 1}] and sends no post type.
     */
    final void saveSettings() {
        List<GetOneAppSetting> settings = new ArrayList<>();
        if (switchButton.isChecked()) {
            GetOneAppSetting setting = new GetOneAppSetting();
            setting.setKey("appRecPostType");
            setting.setSetting(radioButtonLayout.getCheckNum());
            GetOneAppSetting setting2 = new GetOneAppSetting();
            setting2.setKey("isOpenHotRecAuto");
            setting2.setSetting(0);
            settings.add(setting);
            settings.add(setting2);
        } else {
            GetOneAppSetting setting = new GetOneAppSetting();
            setting.setKey("isOpenHotRecAuto");
            setting.setSetting(1);
            settings.add(setting);
        }
        requestSaveSettings(settings);
    }

    /**
     * The list is serialised with Gson and posted with the app kind and device id; the call is
     * bound to end at DESTROY and its result goes to SaveResultSubscriber.
     */
    private void requestSaveSettings(List<GetOneAppSetting> settings) {
        loadingDialog.showLoading(getString(R.string.loading_now));
        ApiClient.getMainApi().saveAppSettings(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(),
                new Gson().toJson(settings))
                .compose(this.<ResultApi>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.<ResultApi>ioMainDelayError())
                .subscribe(new SaveResultSubscriber(this));
    }

    @Override
    protected void initData() {
        settingUrl = getString(R.string.get_app_setting_key_url) + PrefsHelper.getInstance().getSUdid();
        // A stored value of 0 turns the switch on. A stored post type of 0 triggers a fetch, and
        // any other value, e.g. 3, is selected directly with no request.
        if (PrefsHelper.getInstance().getHotRecAuto() == 0) {
            updateSwitchState(true);
            if (PrefsHelper.getInstance().getAppRecPostType() == 0) {
                loadSetting();
            } else {
                radioButtonLayout.setSelectNum(PrefsHelper.getInstance().getAppRecPostType());
            }
        } else {
            updateSwitchState(false);
        }
    }

    /**
     * The cached copy under settingUrl is prepended to the network call, whose results are written
     * back under the same key, so LoadSettingSubscriber may get a value before the request
     * completes.
     */
    private void loadSetting() {
        loadingDialog.showLoading(getString(R.string.loading_now));
        ApiClient.getMainApi().getAppSettingByKey(PrefsHelper.getInstance().getAppKind(), "appRecPostType")
                .startWith(ApiTransformer.readCache(true, settingUrl, GetOneAppSetting.class))
                .compose(ApiTransformer.writeCache(true, settingUrl))
                .compose(this.<GetOneAppSetting>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.<GetOneAppSetting>ioMainDelayError())
                .subscribe(new LoadSettingSubscriber(this));
    }

    /**
     * Super is not called, so the back key never closes the screen directly; the dialog's "don't
     * save" choice is what finishes it.
     */
    @Override
    public void onBackPressed() {
        showSaveDialog();
    }

    final void showSaveDialog() {
        new OcAlertDialog.Builder(this)
                .setTitle(getString(R.string.xn_tip))
                .setMessage("是否保存当前设置？")
                .setPositiveButton("保存", new SaveConfirmClickListener(this))
                .setNegativeButton("不保存", new CancelClickListener(this))
                .show2(getSupportFragmentManager());
    }

    /**
     * Single place that sets the switch and enables or disables the radio group to match.
     */
    void updateSwitchState(boolean state) {
        radioButtonLayout.setEnableFlag(state);
        switchButton.setChecked(state);
    }
}
