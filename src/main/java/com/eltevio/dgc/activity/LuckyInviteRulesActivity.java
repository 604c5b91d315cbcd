/*
 * Shows the rules page of the invite campaign. initContentView tints the system bars and inflates
 * the layout, and initViews binds the flow image and the hint and title texts. initData then shows
 * a loading dialog and fetches the campaign data through getInviteHuodong, handing the reply to
 * RulesDataCallback together with this activity.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

/**
 * 幸运邀详情
 */

public class LuckyInviteRulesActivity extends BaseFragmentActivity  implements View.OnClickListener{



    ImageView flowImage;
    LoadingDialog loadingDialog;
    TextView hint1Text, hint2Text, hint3Text, openVipTitle;
    private TextView hint4Text;

    @Override
    protected void initContentView() {
        // Same tint rule as the other pages: the title colour when a ThemeUtil dark-status call
        // returns true, black otherwise.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if(ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            }else{
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_lucky_invite_rules);
    }

    @Override
    protected void initViews() {
        flowImage = (ImageView) findViewById(R.id.iv_flow);
        findViewById(R.id.iv_back).setOnClickListener(this);
        hint1Text = (TextView) findViewById(R.id.tv_hint1);
        hint2Text = (TextView) findViewById(R.id.tv_hint2);
        hint3Text = (TextView) findViewById(R.id.tv_hint3);
        hint4Text = (TextView) findViewById(R.id.tv_hint4);
        openVipTitle = (TextView) findViewById(R.id.tv_open_vip_title);
    }

    @Override
    protected void initData() {
        // The dialog is created once and reused if initData runs again. It is shown before the
        // request starts, so the user sees progress during the whole fetch.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("加载数据中...");
        // bindToLifecycle ties the subscription to this activity's lifecycle, so RulesDataCallback
        // is driven only while the subscription lives.
        ApiClient.getMainApi().getInviteHuodong().compose(SchedulerTransformers.ioMainDelayError())
            .compose(bindToLifecycle()).subscribe(new RulesDataCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes the page; the invite-setting case opens SettingLuckyInviteActivity,
            // and any other view id does nothing.
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite_setting:
                startActivity(new Intent(this, SettingLuckyInviteActivity.class));
                break;
            default:
                break;
        }
    }
}
