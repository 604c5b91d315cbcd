/*
 * Controls a send-code text button for a phone number fixed at construction. Enabling and
 * disabling swap the background between green and an unselected style. setButtonText appends an
 * optional countdown to the 获取验证码 label.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.TextView;

import com.eltevio.dgc.mvp.view.InputWidget;

import selnotia.gamecommunity.R;

/**
 * 显示短信验证码发送状态按钮
 */

public class SmsCodeTextPresenter implements InputWidget {
    private TextView sendButton;
    /**
     * Fixed at construction, so getInputText returns the same number on every call.
     */
    private String phone;

    public SmsCodeTextPresenter(String phoneNum, TextView button) {
        this.phone = phoneNum;
        this.sendButton = button;
    }

    @Override
    public boolean isButtonEnabled() {
        return sendButton.isClickable();
    }

    @Override
    public void setButtonEnabled(boolean condition) {
        sendButton.setClickable(condition);
        if (condition) {
            sendButton.setClickable(true);
            sendButton.setBackgroundResource(R.drawable.wallet_corners_green_drawable);
        } else {
            sendButton.setClickable(false);
            // The disabled state changes only the background and clickability, not the text or its
            // color.
            sendButton.setBackgroundResource(R.drawable.oc_corners_green_un_chose_bg);
        }
    }

    @Override
    public String getInputText() {
        return phone;
    }

    @Override
    public void setButtonText(String secondsLeft) {
        // An empty string gives the bare label; e.g. 30 gives 获取验证码(30).
        if(!secondsLeft.equals("")){
            secondsLeft = "(" + secondsLeft + ")";
        }
        sendButton.setText("获取验证码"+secondsLeft);
    }
}
