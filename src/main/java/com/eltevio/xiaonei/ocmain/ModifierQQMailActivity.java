/*
 * Lets the user type a QQ value and send it to the server as the first argument of modifyOcUser,
 * with the other three arguments null. The title bar's right button is relabelled, coloured and
 * made visible. A click on the title layout goes to QQMailSaveClickListener, which is given this
 * activity. checkQQNumber and submitQQMail are package-visible final methods: one validates the
 * trimmed input and the other sends it.
 */
package com.eltevio.xiaonei.ocmain;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.validate.InputValidator;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;

public class ModifierQQMailActivity extends BaseFragmentActivity {
    private OCTitleLayout titleLayout;
    /**
     * Package-visible input field; both checkQQNumber and submitQQMail read its text and trim it.
     */
    EditText mailEditText;

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_modifier_qqmail);
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_modifier_qq_mail);
        titleLayout.setTitleText("修改QQ邮箱");
        titleLayout.getRightBtn().setText("完成");
        titleLayout.getRightBtn().setTextColor(getResources().getColor(R.color.oc_blue));
        titleLayout.getRightBtn().setVisibility(View.VISIBLE);

        // The listener is set on the whole title layout, not on the right button alone, and
        // receives this activity as its way back to the screen.
        titleLayout.setOnClickListener(new QQMailSaveClickListener(this));

        mailEditText = (EditText) findViewById(R.id.et_modifier_qq_mail);
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows a loading dialog, then sends the trimmed input. ioMainDelayError sets how the request
     * is scheduled and how errors are delivered, and bindToLifecycle ties the subscription to this
     * activity. The dialog and this activity are handed to QQMailModifySubscriber; nothing in this
     * method dismisses the dialog.
     */
    final void submitQQMail() {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_modifier_userInfo));
        ApiClient.getMainApi().modifyOcUser(mailEditText.getText().toString().trim(), null, null, null)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new QQMailModifySubscriber(this, loadingDialog));
    }

    /**
     * Trims before checking, so input made only of spaces counts as empty. Empty input or input
     * that InputValidator.isValidQq rejects shows a toast and returns false; anything else returns
     * true.
     */
    final boolean checkQQNumber() {
        String qq = mailEditText.getText().toString().trim();
        if (TextUtils.isEmpty(qq)) {
            showToast("QQ号码为空。");
            return false;
        } else if (!InputValidator.isValidQq(qq)) {
            showToast("QQ号码格式有问题");
            return false;
        }
        return true;
    }
}
