/*
 * Community page shown to a user who is not logged in, with login and register buttons wired to
 * listener objects. initData shows a loading dialog and, when a stored app name exists, requests
 * the community page for the stored app kind. The result goes to a CommunityPageSubscriber that
 * receives this activity and the dialog. The icon, name, count, introduction and right-hand views
 * are package-private and are not filled anywhere in this class.
 */
package com.eltevio.xiaonei.ocmessage;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

public class NormalNoLoginActivity extends BaseFragmentActivity {
    ShapeImageView iconView;
    TextView nameView;
    TextView memberCountView;
    TextView topicCountView;
    TextView introduceView;
    private TextView loginButton;
    private TextView registerButton;
    TextView rightView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_normal_no_login);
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
        iconView = (ShapeImageView) findViewById(R.id.siv_normal_no_login_icon);
        nameView = (TextView) findViewById(R.id.tv_normal_no_login_name);
        memberCountView = (TextView) findViewById(R.id.tv_normal_no_login_member);
        topicCountView = (TextView) findViewById(R.id.tv_normal_no_login_topic);
        introduceView = (TextView) findViewById(R.id.tv_normal_no_login_introduce);
        loginButton = (TextView) findViewById(R.id.tv_normal_no_login_login);
        registerButton = (TextView) findViewById(R.id.tv_normal_no_login_register);
        rightView = (TextView) findViewById(R.id.tv_normal_no_login_right);
        loginButton.setOnClickListener(new LoginClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    protected void initData() {

        // Shown before the request starts; the same dialog is passed to the subscriber.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
        // With an empty or missing app name (TextUtils.isEmpty treats null as empty) the request
        // is skipped.
        if (!TextUtils.isEmpty(PrefsHelper.getInstance().getAppName())) {
            // Composed with bindUntilEvent(LifecycleEvent.DESTROY) ahead of ioMainDelayError, the
            // reverse order from bindDomain and requestList in this package.
            ApiClient.getMainApi().getAppShequnPage(PrefsHelper.getInstance().getAppKind()).compose(bindUntilEvent(LifecycleEvent.DESTROY)).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new CommunityPageSubscriber(this, loadingDialog));
        }
    }
}
