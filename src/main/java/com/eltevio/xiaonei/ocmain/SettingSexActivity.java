/*
 * Lets the user pick male or female. initViews marks the current choice from the gender stored in
 * PrefsHelper, wires the two rows to their listener classes and wires the title's done button to
 * SettingSexSaveClickListener. submit sends "male" or "female" according to isMale through
 * modifyOcUser, with SettingSexSubscriber handling the reply and the loading dialog.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

public class SettingSexActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;

    /**
     * Package-private, like isMale, so the same-package listeners can reach them.
     */
    ImageView maleImage;
    ImageView femaleImage;

    private RelativeLayout maleLayout;
    private RelativeLayout femaleLayout;

    /**
     * Starts as male, so a stored gender that is neither recognised value is saved as "male"
     * unless the user changes it.
     */
    boolean isMale = true;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting_sex);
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
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_setting_sex);
        titleLayout.setTitleText("设置性别");
        titleLayout.getRightBtn().setText("完成");
        titleLayout.getRightBtn().setTextColor(getResources().getColor(R.color.oc_blue));
        titleLayout.getRightBtn().setVisibility(View.VISIBLE);
        titleLayout.getRightBtn().setOnClickListener(new SettingSexSaveClickListener(this));
        maleLayout = (RelativeLayout) findViewById(R.id.rl_setting_sex_male);
        maleImage = (ImageView) findViewById(R.id.iv_setting_sex_male);
        maleLayout.setOnClickListener(new SettingSexMaleClickListener(this));
        femaleLayout = (RelativeLayout) findViewById(R.id.rl_setting_sex_female);
        femaleImage = (ImageView) findViewById(R.id.iv_setting_sex_female);
        femaleLayout.setOnClickListener(new SettingSexFemaleClickListener(this));
        // The stored gender is compared with the Chinese words 男 and 女, while submit sends "male"
        // or "female". Any other value, such as an empty string, falls to the last branch.
        if (PrefsHelper.getInstance().getGender().equals("男")) {
            maleImage.setImageResource(R.drawable.select);
        } else if (PrefsHelper.getInstance().getGender().equals("女")) {
            femaleImage.setImageResource(R.drawable.select);
            // This is the only branch that clears isMale.
            isMale = false;
        } else {
            // An unrecognised gender marks the male row and leaves isMale true.
            maleImage.setImageResource(R.drawable.select);
        }
    }

    @Override
    protected void initData() {

    }

    final void submit() {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_modifier_userInfo));
        // Only the fourth argument carries a value; the first three are null.
        ApiClient.getMainApi().modifyOcUser(null, null, null, isMale ? "male" : "female").compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new SettingSexSubscriber(this, loadingDialog));
    }
}
