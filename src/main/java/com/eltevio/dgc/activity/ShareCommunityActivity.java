/*
 * Shows the share options for one community and routes each tap to its own screen. initContentView
 * tints the status and navigation bars and sets the layout. initViews reads the community from the
 * launching intent, hides the invite-code record entry when no user name is stored, and wires the
 * back, QR, command and invite-code rows.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

/**
 * 分享社群Activity
 */
public class ShareCommunityActivity extends BaseFragmentActivity {

    @Override
    protected void initContentView() {
        // The tint manager is used only from API 19 up. Below that, the bars keep their default
        // look.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The `||` short-circuits, so setStatusBarDarkIcon runs only when setStatusBarDarkMode
            // returns false. The title colour is used when either call returns true, and black
            // when both return false.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true))
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            else
                tintManager.setStatusBarTintResource(R.color.black);
        }
        setContentView(R.layout.activity_share_community);
    }

    @Override
    protected void initViews() {
        // Declared final so the anonymous QR listener can capture it. It is passed on unchanged
        // under the same "community_info" key.
        final CommunityPageApi mCommunityInfo = (CommunityPageApi) getIntent().getParcelableExtra("community_info");
        TextView tvInvateCode = (TextView) findViewById(R.id.tv_invate_recoder);
        // TextUtils.isEmpty treats both null and "" as no stored user name. The listener below is
        // still attached, but a GONE view cannot be tapped.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {//未登录时，不能点击跳转到 邀请码记录
            tvInvateCode.setVisibility(View.GONE);
        }
        tvInvateCode.setOnClickListener(new View.OnClickListener() {//邀请码记录
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareCommunityActivity.this, InviteCodeRecorderActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {//点击返回键
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.rl_community_qr).setOnClickListener(new View.OnClickListener() {//社群二维码分享
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareCommunityActivity.this, CommunityQRActivity.class);
                intent.putExtra("community_info", mCommunityInfo);
                startActivity(intent);
            }
        });

        findViewById(R.id.rl_command).setOnClickListener(new View.OnClickListener() {//口令分享
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareCommunityActivity.this, CommunityCommandActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.rl_invite_code).setOnClickListener(new View.OnClickListener() {//邀请码分享
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareCommunityActivity.this, CommunityInviteCodeActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Nothing to load here. All setup happens in initViews.
     */
    @Override
    protected void initData() {
    }
}
