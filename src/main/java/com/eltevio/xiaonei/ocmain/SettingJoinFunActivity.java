/*
 * Lets the user choose between an open option and an invite option for joining a group. The
 * incoming "shequn_type" extra sets the joinOpen flag and decides which row shows the select icon.
 * The two rows and the title's confirm button are wired to listener classes in the package. submit
 * saves the choice through saveAppInfoType, with JoinFunSubscriber handling the reply.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

/**
 * 加群设置
 */
public class SettingJoinFunActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;

    /**
     * Package-private, like joinOpen and statusText, so the same-package listeners and subscriber
     * can reach them.
     */
    ImageView openImage;
    ImageView inviteImage;

    private RelativeLayout openLayout;
    private RelativeLayout inviteLayout;
    TextView statusText;

    /**
     * True selects the open row. When saved, true is sent as type "2" and false as "4".
     */
    boolean joinOpen = false;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting_join_fun);
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.oc_blue);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        String str = getIntent().getStringExtra("shequn_type");
        // Only "4" means not open. Any other value, including a missing extra (null), sets
        // joinOpen to true; for example "2" gives open.
        if ("4".equals(str)) {
            joinOpen = false;
        } else {
            joinOpen = true;
        }
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_setting_join_fun);
        titleLayout.setTitleText("加群设置");
        titleLayout.getRightBtn().setText("确定");
        titleLayout.getRightBtn().setTextColor(getResources().getColor(R.color.xn_normal_orange));
        titleLayout.getRightBtn().setVisibility(View.VISIBLE);
        titleLayout.getRightBtn().setOnClickListener(new JoinFunCancelClickListener(this));
        openImage = (ImageView) findViewById(R.id.iv_setting_join_fun_open);
        openLayout = (RelativeLayout) findViewById(R.id.rl_setting_join_fun_open);
        openLayout.setOnClickListener(new JoinFunSelectClickListener(this));
        inviteImage = (ImageView) findViewById(R.id.iv_setting_join_fun_invite);
        inviteLayout = (RelativeLayout) findViewById(R.id.rl_setting_join_fun_invite);
        inviteLayout.setOnClickListener(new JoinFunNoSelectClickListener(this));
        statusText = (TextView) findViewById(R.id.tv_setting_join_fun);
        // Exactly one of the two rows gets the select icon here, matching joinOpen.
        if (joinOpen) {
            openImage.setImageResource(R.drawable.select);
            inviteImage.setImageResource(R.drawable.no_select);
        } else {
            openImage.setImageResource(R.drawable.no_select);
            inviteImage.setImageResource(R.drawable.select);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * A new dialog is shown for each call and passed to the subscriber. The value sent uses the
     * same encoding as the incoming extra: joinOpen true sends "2" and false sends "4".
     */
    final void submit() {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getString(R.string.oc_modifier_userInfo));
        ApiClient.getMainApi().saveAppInfoType(joinOpen ? "2" : "4").compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new JoinFunSubscriber(this, loadingDialog));
    }
}
