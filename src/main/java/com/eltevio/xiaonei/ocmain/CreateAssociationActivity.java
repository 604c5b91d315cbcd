package com.eltevio.xiaonei.ocmain;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.NecessityInfoJniApi;
import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import selnotia.fileio.DeviceInfo;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.common.AesCipher;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 创建社群：logo、名称、加群方式（开放 / 邀请码）
 */
public class CreateAssociationActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;
    ImageView logoImage;
    private EditText nameEdit;
    private CheckBox inviteCheck;
    private TextView submitText;
    String logoImgId = "";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_create_association);
        // The tint manager is only set up on API 19 and above; older versions keep the default
        // bars.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // Tinted with the title colour only when one of the dark-mode calls reports success;
            // otherwise the bar is tinted black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.octl_create_association);
        titleLayout.setTitleText("创建社群");
        logoImage = (ImageView) findViewById(R.id.iv_create_association_logo);
        logoImage.setOnClickListener(new CreateAssociationPhotoClickListener(this));
        nameEdit = (EditText) findViewById(R.id.et_create_association_name);
        inviteCheck = (CheckBox) findViewById(R.id.cb_create_association_invite);
        submitText = (TextView) findViewById(R.id.tv_create_association_submit);
        submitText.setOnClickListener(new CreateAssociationSubmitClickListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * Checks run in order and only the first failure is shown: the logo comes before the name.
     */
    final boolean checkInput() {
        boolean flag = false;
        // An empty logoImgId blocks submit.
        if (TextUtils.isEmpty(logoImgId)) {
            showToast("请先上传社群logo");
        } else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast("社群名称不能为空");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 创建社群（带设备信息，加密后提交）；加群方式 4：邀请码加群，2：开放加群
     */
    final void createAssociation() {
        // The same dialog is passed to the subscriber, which owns it from here on.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Device info is collected on every submit and sent only in encrypted form.
        NecessityInfoJniApi info = new NecessityInfoJniApi(PrefsHelper.getInstance().getSImei(), phoneMgr.getSubscriberId(), phoneMgr.getSimSerialNumber(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), DeviceInfo.getDeviceInfo(this), 128, Build.MANUFACTURER, "", Build.VERSION.SDK, Build.MODEL);
        try {
            // If serialising or encrypting throws, no request is sent and the dialog shows the
            // error.
            String key = AesCipher.encrypt(new Gson().toJson(info), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
            // The trimmed name is sent, the same value checkInput tested. bindToLifecycle ends the
            // subscription with the activity, so the result is not delivered after it is
            // destroyed.
            ApiClient.getMainApi().createShequn(nameEdit.getText().toString().trim(), logoImgId, inviteCheck.isChecked() ? 4 : 2, key)
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new CreateAssociationSubscriber(this, loadingDialog));
        } catch (Exception e) {
            loadingDialog.showError(e.getMessage());
        }
    }

    /**
     * 选好的 logo 图（AddPhotosActivity 返回 79）上传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with the head-photo result starts an upload; any other result is
        // ignored.
        if (requestCode == 1 && resultCode == AddPhotosActivity.RESULT_HEAD_PHOTO) {
            LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
            // This expects the chosen file path in the "chosen_head_photo_data" extra of a
            // non-null data intent.
            File file = new File(data.getStringExtra("chosen_head_photo_data"));
            // The form field is named "file" and keeps the local file name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
            ApiClient.getMainApi().uploadLogoImg(part)
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .compose(bindToLifecycle())
                    .subscribe(new ImgUploadSubscriber(this, loadingDialog));
        }
    }
}
