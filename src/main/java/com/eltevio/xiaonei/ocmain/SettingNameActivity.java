/*
 * Edits the user's display name. initViews prefills the field with the name stored in PrefsHelper,
 * wires the title's done button to SettingNameSaveClickListener and wires the delete icon to
 * SettingNameClearClickListener. submit sends the trimmed text through modifyOcUser, and
 * SettingNameSubscriber receives the reply together with the loading dialog.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

/**
 * 设置名称
 */
public class SettingNameActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;

    /**
     * Package-private, so same-package listeners can reach the field.
     */
    EditText nameEdit;
    private ShapeImageView deleteImage;

    @Override
    protected void initContentView() {
        // Tinting runs only from API 19, before setContentView here. It uses the title colour when
        // dark status bar mode or dark icons can be set, and black otherwise.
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
        setContentView(R.layout.activity_setting_name);
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_setting_name);
        titleLayout.setTitleText("设置名称");
        titleLayout.getRightBtn().setText("完成");
        titleLayout.getRightBtn().setTextColor(getResources().getColor(R.color.oc_blue));
        titleLayout.getRightBtn().setVisibility(View.VISIBLE);
        titleLayout.getRightBtn().setOnClickListener(new SettingNameSaveClickListener(this));
        nameEdit = (EditText) findViewById(R.id.et_setting_name_input);
        nameEdit.setText(PrefsHelper.getInstance().getUserName());
        deleteImage = (ShapeImageView) findViewById(R.id.siv_setting_name_delete);
        deleteImage.setOnClickListener(new SettingNameClearClickListener(this));
    }

    @Override
    protected void initData() {

    }

    final void submit() {
        // A fresh dialog is shown on each call before the request and handed to the subscriber.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_modifier_userInfo));
        // Only the third argument carries a value, the trimmed name; the others are null. No
        // emptiness check runs here, so a blank field is sent as an empty string.
        ApiClient.getMainApi().modifyOcUser(null, null, nameEdit.getText().toString().trim(), null).compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new SettingNameSubscriber(this, loadingDialog));
    }
}
