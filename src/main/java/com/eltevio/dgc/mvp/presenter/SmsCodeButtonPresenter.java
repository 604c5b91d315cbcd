/*
 * Drives the send-code button next to a phone input. Enabling resets it to the 获取验证码 label in a
 * green clickable style; disabling greys it out. setButtonText shows a sent label with an optional
 * countdown, and getInputText returns the phone field's current text.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.mvp.view.InputWidget;

import selnotia.gamecommunity.R;

/**
 * 显示短信验证码发送状态按钮
 */

public class SmsCodeButtonPresenter implements InputWidget {
    private TextView codeButton;
    private EditText inputField;

    public SmsCodeButtonPresenter(EditText phoneText, TextView sentButton) {
        inputField = phoneText;
        codeButton = sentButton;
    }

    @Override
    public boolean isButtonEnabled() {
        return codeButton.isClickable();
    }

    @Override
    public void setButtonEnabled(boolean condition) {
        codeButton.setClickable(condition);
        if (condition) {
            codeButton.setClickable(true);
            // Enabling always restores the request label, overwriting any countdown text.
            codeButton.setText("获取验证码");
            codeButton.setTextColor(codeButton.getContext().getResources().getColor(R.color.white));
            codeButton.setBackgroundResource(R.drawable.wallet_corners_green_drawable);
        } else {
            codeButton.setClickable(false);
            // Disabling keeps whatever text is on the button, so the caller sets the countdown
            // through setButtonText.
            codeButton.setTextColor(codeButton.getContext().getResources().getColor(R.color.wallet_btn_color));
            codeButton.setBackgroundResource(R.drawable.withdraw_bind_phone_sms_bg);
        }
    }

    @Override
    public String getInputText() {
        return inputField.getText().toString();
    }

    @Override
    public void setButtonText(String secondsLeft) {
        // Only non-empty text is wrapped in parentheses; e.g. 45 gives 已发送(45), and an empty
        // string gives 已发送.
        if (!secondsLeft.equals("")) {
            secondsLeft = "(" + secondsLeft + ")";
        }
        codeButton.setText("已发送" + secondsLeft);
    }
}
