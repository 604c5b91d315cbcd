/*
 * Runs a two-page community creation flow in a pager that holds a step-one and a step-two
 * fragment. One toggle button moves between the pages, and it advances only after step one
 * validates. The create button validates step two and merges both fragments into one entity. It
 * then hashes the password and posts a registration request, whose result goes through
 * CreateCommunityResultFunc and CreateCommunitySubscriber. The later login needs loginCallback to
 * be assigned before loginWithParams subscribes it.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.CreateCommunityInfoEntity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.CreateCommunityApi;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.api.LoginJniApi;
import com.eltevio.dgc.entity.api.SwitchAppApi;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.fileio.DeviceInfo;
import com.eltevio.dgc.widget.SlideControlViewPager;
import selnotia.widget.LoadingDialog;
import com.eltevio.jni.SMSCodeJni;
import com.eltevio.xiaonei.home.CreateAppStepTwoFragment;
import com.eltevio.xiaonei.home.CreateAppStepOneFragment;
import com.eltevio.xiaonei.adapter.FragmentListPagerAdapter;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import java.util.ArrayList;
import java.util.List;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

/**
 * <p>
 *     创建社区
 * </p>
 */
public class CreateCommunityActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ApiSubscriber<LoginAutoApi> loginCallback;
    private TextView nextButton;
    private View dividerView;
    private TextView createButton;
    private CreateAppStepOneFragment infoFragment;
    private CreateAppStepTwoFragment secondFragment;
    private SlideControlViewPager pager;
    LoadingDialog loadingDialog;
    TextView titleView;
    CreateCommunityApi createApi;

    @Override
    protected void initContentView() {
        // Status and navigation bar tinting is set up only on API 19 and above; older devices keep
        // the default bars.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // Because of short-circuiting, setStatusBarDarkIcon is tried only when
            // setStatusBarDarkMode returns false. If either call returns true the title colour is
            // used, otherwise black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_create_community);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        createButton = (TextView) findViewById(R.id.tv_create);
        createButton.setOnClickListener(this);
        dividerView = findViewById(R.id.v_divider);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        pager = (SlideControlViewPager) findViewById(R.id.vp_create_container);
        pager.setSlideStop(true);
        infoFragment = CreateAppStepOneFragment.newInstance();
        secondFragment = CreateAppStepTwoFragment.newInstance();
        // The list order fixes the page indices: 0 is infoFragment and 1 is secondFragment, and
        // onClick compares getCurrentItem against exactly these values.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(infoFragment);
        fragments.add(secondFragment);
        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        pager.addOnPageChangeListener(new CreateCommunityPageChangeListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // On page 0 the button advances only if step one validates, then shows the divider
                // and the create button. On page 1 the same button goes back and hides them again.
                if (pager.getCurrentItem() == 0) {
                    if (infoFragment.validate()) {
                        pager.setCurrentItem(1);
                        nextButton.setText("上一步");
                        dividerView.setVisibility(View.VISIBLE);
                        createButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    pager.setCurrentItem(0);
                    nextButton.setText("下一步");
                    dividerView.setVisibility(View.GONE);
                    createButton.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_create:
                // Nothing is sent when step two fails validation. On success the request starts
                // straight away, with no guard against a second tap while the loading dialog
                // shows.
                if (secondFragment.validate()) {
                    createCommunity();
                }
                break;
        }
    }

    private void createCommunity() {
        loadingDialog.showLoading("正在努力创建中...");
        // Step one builds the entity and step two fills in its own fields. The returned entity is
        // what gets sent and later handed to the subscriber.
        final CreateCommunityInfoEntity entity = secondFragment.fillEntity(infoFragment.buildEntity());
        // The plaintext password is overwritten in place with its MD5. The same hashed entity
        // reaches CreateCommunitySubscriber, and loginAfterCreate later uses info.pwd as the hash.
        entity.pwd = StringUtils.md5(entity.pwd);
        ApiClient.getMainApi().registerCommunity("http://m.community.example/ajax/make_shequn.php", entity.phone, entity.pwd, entity.pwd,
                entity.name, entity.qq + "@qq.com", entity.qq, entity.company, entity.job,
                entity.code, entity.logo, entity.ch_name, entity.en_name,
                entity.desc).flatMap(new CreateCommunityResultFunc(this))
                .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new CreateCommunitySubscriber(this, entity));
    }

    /**
     * 登录
     *
     * @param phone    手机号
     * @param pwdMd5   密码MD5值
     * @param app_kind APP_KIND
     */
    private void loginWithParams(String phone, String pwdMd5, String app_kind, String clientParam, String deviceParam) {
        // The login fields are serialised to JSON with Gson and converted by SMSCodeJni into the
        // single param string that loginAppComm takes.
        LoginJniApi loginJniApi = new LoginJniApi(phone, pwdMd5, app_kind, clientParam, deviceParam);
        String json = new Gson().toJson(loginJniApi);
        String param = new SMSCodeJni().getRequestParams(this, json);
        ApiClient.getMainApi().loginAppComm(param).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(loginCallback);
    }

    /**
     * 创建小内后登陆
     */
    public void loginAfterCreate(CreateCommunityInfoEntity info, SwitchAppApi appInfo) {
        // The login phone comes from createApi.uid, not from info.phone.
        String phone = createApi.uid;
        String pwdMd5 = info.pwd;
        // This must be assigned before loginWithParams, because that method subscribes whatever
        // loginCallback holds at call time.
        loginCallback = new CreateCommunityLoginSubscriber(this);
        Logger.debug("LoginActivity -> loginComm: " + "------------- ");
        loginWithParams(phone, pwdMd5, PrefsHelper.getInstance().getAppKind(), Constants.XQ_INNER_VER, DeviceInfo.getDeviceInfo(this));
    }
    /**
     * 清除登录信息
     */
    final void clearUserInfo() {
        // Stored session values are reset: the SPm value to -1, the string fields to null, and the
        // VIP flag to 0.
        PrefsHelper.getInstance().setSPm(-1);
        PrefsHelper.getInstance().setSUdid(null);
        PrefsHelper.getInstance().setPhoneNum(null);
        PrefsHelper.getInstance().setUdidUserName(null);
        PrefsHelper.getInstance().setSId(null);
        PrefsHelper.getInstance().setSafeMd5(null);
        PrefsHelper.getInstance().setAppVip(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to step two only when it exists, requestCode is 97 and the result
        // is AddPhotosActivity.RESULT_HEAD_PHOTO; all other results are ignored here.
        if (secondFragment != null && requestCode == 97 && resultCode == AddPhotosActivity.RESULT_HEAD_PHOTO) {
            secondFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
