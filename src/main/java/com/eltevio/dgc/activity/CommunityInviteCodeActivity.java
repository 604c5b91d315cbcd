/*
 * Shows the community's invite code. After tinting the bars, it wires the back and copy buttons,
 * then requests the code for the current app kind and device id and sends the result to
 * InviteCodeSubscriber, which gets this activity. copyInviteCode puts whatever the invite code
 * view currently shows onto the clipboard.
 */
package com.eltevio.dgc.activity;

import android.content.ClipboardManager;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

public class CommunityInviteCodeActivity extends BaseFragmentActivity {
    @Override
    protected void initContentView() {
        //切换状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);//状态栏
            tintManager.setNavigationBarTintEnabled(true);//导航栏
            if(ThemeUtil.setStatusBarDarkMode(this , true) || ThemeUtil.setStatusBarDarkIcon(this , true))
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            else
                tintManager.setStatusBarTintResource(R.color.black);
        }

        setContentView(R.layout.activity_community_invite_code);

    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new InviteCodeBackClickListener(this));//finish

        // The dialog is created here because initData shows it immediately, so this must run
        // first.
        loadingDialog = new LoadingDialog(this);
        inviteCodeText = (TextView) findViewById(R.id.tv_invite_code);//显示邀请口令
        Button copyCommandBtn = (Button) findViewById(R.id.btn_copy_command);
        copyCommandBtn.setOnClickListener(new CopyCommandClickListener(this));
    }

    TextView inviteCodeText;
    LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        loadingDialog.showLoading("正在加载中...");
        // App kind and device id are both read from PrefsHelper at call time. bindToLifecycle is
        // applied after the scheduler transformer and ends the request with the activity's
        // lifecycle.
        ApiClient.getMainApi().getInvitePw(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new InviteCodeSubscriber(this));
    }

    boolean loaded;
    public void copyInviteCode() {
        // Copies the view's current text. If the code has not arrived yet, the layout's initial
        // text is copied instead.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setText(inviteCodeText.getText());
        Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }

}
