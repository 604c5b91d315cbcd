/*
 * Collects the first step of creating an app: phone, auth code, password with its repeat, nickname
 * and QQ, read from fields inflated in onCreateView. initViews caches every EditText, so validate
 * and buildEntity work only after the view exists. The caller is expected to run validate first;
 * it shows a toast for the first failing rule and returns false. buildEntity then copies the raw
 * field text into a new CreateCommunityInfoEntity. The repeated password is used only for
 * validation and is not copied into the entity.
 */
package com.eltevio.xiaonei.home;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.CreateCommunityInfoEntity;
import com.eltevio.dgc.util.validate.InputValidator;

import selnotia.gamecommunity.R;

/**
 * 创建应用第一步页面
 */

public class CreateAppStepOneFragment extends BaseFragment {
    EditText phoneEdit;
    private EditText authCodeEdit;
    private EditText rePwdEdit;
    private EditText pwdEdit;
    private EditText nicknameEdit;
    private EditText qqEdit;

    public static CreateAppStepOneFragment newInstance() {
        CreateAppStepOneFragment fragment = new CreateAppStepOneFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root= inflater.inflate(R.layout.fragment_create_app_step_one, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        phoneEdit = (EditText) root.findViewById(R.id.et_phone);
        authCodeEdit = (EditText) root.findViewById(R.id.et_auth_code);
        Button button= (Button) root.findViewById(R.id.tv_get_auth_code);
        // The listener receives both this fragment and the button it is attached to, so it can act
        // on the button that was clicked.
        button.setOnClickListener(new AuthCodeClickListener(this,button));
        pwdEdit = (EditText) root.findViewById(R.id.et_pwd);
        rePwdEdit = (EditText) root.findViewById(R.id.et_re_pwd);
        nicknameEdit = (EditText) root.findViewById(R.id.et_nickname);
        qqEdit = (EditText) root.findViewById(R.id.et_qq);
    }

    public CreateCommunityInfoEntity buildEntity() {
        CreateCommunityInfoEntity entity = new CreateCommunityInfoEntity();
        // Text is copied untrimmed, unlike validate, which trims the phone and nickname. The auth
        // code and QQ fields are never checked by validate.
        entity.phone = phoneEdit.getText().toString();
        entity.code = authCodeEdit.getText().toString();
        entity.pwd = pwdEdit.getText().toString();
        entity.name = nicknameEdit.getText().toString();
        entity.qq = qqEdit.getText().toString();
        return entity;
    }

    /**
     * Rules are checked in a fixed order and stop at the first failure, so at most one toast
     * appears. For example, a phone of "  " trims to empty and shows the phone toast even if the
     * password is also bad.
     */
    public boolean validate() {
        boolean result = false;
        String phone = phoneEdit.getText().toString();
        String nickname = nicknameEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String rePwd = rePwdEdit.getText().toString();
        // Only the phone and nickname are trimmed. The passwords are compared as typed, so spaces
        // count.
        if (phone != null) phone = phone.trim();
        if (nickname != null) nickname = nickname.trim();
        if (phone == null || phone.isEmpty()) {
            showToast(getString(R.string.oc_register_phone_error_toast));
        } else if (!InputValidator.isValidNickName(nickname)) {
            showToast(getString(R.string.oc_register_nick_name_error_toast));
        } else if (pwd == null || pwd.length() < 6) {
            showToast(getString(R.string.oc_login_password_toast));
        } else if (!InputValidator.isValidPassword(pwd)) {
            showToast(getString(R.string.oc_register_password_error_toast));
        } else if (!pwd.equals(rePwd)) {
            Toast.makeText(getContext(), "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }
}
