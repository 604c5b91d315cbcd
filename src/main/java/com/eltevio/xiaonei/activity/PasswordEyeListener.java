/*
 * On each click, clears the password field's transformation method and hands the field to the
 * activity's togglePasswordVisible, then flips the eye icon's selected state so the icon
 * alternates with every tap.
 */
package com.eltevio.xiaonei.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * 密码明文 / 密文切换
 */
class PasswordEyeListener implements View.OnClickListener {
    final FindPwdActivity activity;
    final ImageView eyeImage;

    PasswordEyeListener(FindPwdActivity activity, ImageView eyeImage) {
        this.activity = activity;
        this.eyeImage = eyeImage;
    }

    @Override
    public void onClick(View v) {
        activity.pwdEdit.setTransformationMethod(null);
        activity.togglePasswordVisible(activity.pwdEdit);
        eyeImage.setSelected(!eyeImage.isSelected());
    }
}
