/*
 * Password recovery screen. It tints the system bars, binds the phone, auth code and password
 * fields to listeners that receive this activity, and requests a nation-code list for the spinner
 * as soon as the views exist. findPassword sends the phone, code and new password to one of two
 * reset endpoints, chosen by an intent extra, and hands the result to FindPwdResultSubscriber. The
 * view fields are package-private, so other classes in this package can reach them.
 */
package com.eltevio.xiaonei.activity;

import android.os.Build;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;
import rx.Observable;

/**
 * <p>
 *     找回密码
 * </p>
 *
 */
public class FindPwdActivity extends BaseFragmentActivity {

    Spinner spinner;
    Button authCodeButton;
    EditText phoneEdit;
    EditText authCodeEdit;
    EditText pwdEdit;
    private TextView confirmView;

    private StatusBarTintManager tintManager;

    /**
     * Created lazily by requestData; null until that method runs.
     */
    LoadingDialog loadingDialog;

    String pendingPhone;
    public boolean enabled;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_find_pwd);
        if (Build.VERSION.SDK_INT >= 19) {
            tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new FindPwdBackListener(this));
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        authCodeEdit = (EditText) findViewById(R.id.et_auth_code);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        // The field starts masked through a transformation method, while togglePasswordVisible
        // switches masking by changing the input type instead.
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ImageView eyeImage = (ImageView) findViewById(R.id.iv_eye);
        eyeImage.setOnClickListener(new PasswordEyeListener(this, eyeImage));
        authCodeButton = (Button) findViewById(R.id.tv_get_auth_code);
        authCodeButton.setOnClickListener(new AuthCodeClickListener(this));
        confirmView = (TextView) findViewById(R.id.tv_sure);
        confirmView.setOnClickListener(new FindPwdConfirmListener(this));
        spinner = (Spinner) findViewById(R.id.spinner);
        // Runs after every view lookup above, so all fields are set before the request's
        // subscriber is given this activity.
        requestData();
    }

    @Override
    protected void initData() {

    }

    /**
     * 下拉列表数据请求
     */
    private void requestData() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        ApiClient.getForumApi().getNationCodeList()
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle()).subscribe(new SpinnerDataSubscriber(this));
    }

    /**
     * 密码可见可不见
     */
    void togglePasswordVisible(EditText v) {
        // The cursor position is saved here and restored after setInputType, which can move the
        // selection. Any type other than text plus password, including the visible variant,
        // becomes masked; only the masked type turns visible.
        int index = v.getSelectionStart();
        if (v.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            v.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            v.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        v.setSelection(index);
    }

    /**
     * 去除数字和括号以外的字符
     */
    public String digitsOnly(String number) {
        // The character class keeps '(' and ')' as well as digits, so '+86 (10) 555' becomes
        // '86(10)555'.
        return number.replaceAll("[^(0-9)]", "");
    }

    /**
     * 向服务器请求新的密码
     */
    final void findPassword(String phone, String auth, final String pwd) {
        buildFindRequest(phone, auth, pwd)
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new FindPwdResultSubscriber(this));
    }

    private Observable<ResultApi> buildFindRequest(String phone, String auth, String pwd) {
        // When is_admin_find is true, rebackUserPwd2 is called with a different argument order and
        // no app kind. A missing extra defaults to false and selects rebackUserPwd with the stored
        // app kind.
        if (getIntent().getBooleanExtra("is_admin_find", false)) {
            return ApiClient.getMainApi().rebackUserPwd2("yes", pwd, phone, auth);
        }
        return ApiClient.getMainApi().rebackUserPwd(phone, "yes", pwd, PrefsHelper.getInstance().getAppKind(), auth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
