/*
 * View contract for an input field paired with a labeled button that can be enabled or disabled.
 */
package com.eltevio.dgc.mvp.view;

/**
 * 输入框 + 按钮（如获取验证码）的显示
 */
public interface InputWidget {

    boolean isButtonEnabled();

    void setButtonEnabled(boolean enabled);

    String getInputText();

    void setButtonText(String text);
}
