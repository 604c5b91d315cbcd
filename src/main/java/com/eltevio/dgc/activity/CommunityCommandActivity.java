/*
 * Shows a community invite command in three text lines and copies them to the clipboard. On API 19
 * and later it tints the status and navigation bars before setting the layout. initData shows a
 * loading dialog and requests the invite text for the user's app kind and SUdid. The subscriber
 * for that request is tied to the activity lifecycle. copyCommand joins the three text views'
 * current contents, so it copies whatever they hold at the moment of the click.
 */
package com.eltevio.dgc.activity;

import android.content.ClipboardManager;
import android.content.Context;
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

/**
 * 口令
 */
public class CommunityCommandActivity extends BaseFragmentActivity {

    TextView contentTv1, contentTv2, contentTv3;
    LoadingDialog loadingDialog;
    boolean commandLoaded;

    @Override
    protected void initContentView() {
        // Bar tinting is applied only from SDK 19 upward; older versions get the plain layout.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The second call is tried only if the first returns false. The title colour is used
            // when either succeeds; otherwise the bar is tinted black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        // The tint manager is set up before the layout is set.
        setContentView(R.layout.activity_community_command);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.iv_back).setOnClickListener(new CommandBackClickListener(this));
        contentTv1 = (TextView) findViewById(R.id.tv_content1);
        contentTv2 = (TextView) findViewById(R.id.tv_content2);
        contentTv3 = (TextView) findViewById(R.id.tv_content3);
        ((Button) findViewById(R.id.btn_copy_command)).setOnClickListener(new CopyCommandClickListener(this));
    }

    @Override
    protected void initData() {
        loadingDialog.showLoading("正在加载中...");
        // bindToLifecycle ties the request to the activity lifecycle. It is composed after the
        // scheduler transformer, so it applies to the delivery on the main thread.
        ApiClient.getMainApi().getInviteText(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new CommunityCommandSubscriber(this));

    }

    public void copyCommand() {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The three lines are joined with newline characters, so for example texts "A", "B" and
        // "C" become "A\nB\nC" on the clipboard.
        manager.setText(contentTv1.getText().toString() + "\n" + contentTv2.getText().toString() + "\n" + contentTv3.getText().toString());
        Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
    }
}
