/*
 * Adapts a text input and a button to the InputWidget contract. The enabled state maps to the
 * button's clickable flag, the input text is read on demand, and button text is set directly.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.Button;
import android.widget.EditText;

import com.eltevio.dgc.mvp.view.InputWidget;

/**
 * 按钮可点击状态及文字显示
 */
public class PlainButtonPresenter implements InputWidget {
    private EditText input;
    private Button button;
    private boolean flag;

    public PlainButtonPresenter(EditText inputText, Button textView) {
        this.input = inputText;
        this.button = textView;
    }

    @Override
    public boolean isButtonEnabled() {
        // Enabled here means clickable; the view's enabled property is not changed by this class.
        return button.isClickable();
    }

    @Override
    public void setButtonEnabled(boolean value) {
        // Only clickability changes; the button's appearance is left to the caller.
        button.setClickable(value);
        if (value) {
            button.setClickable(true);
            if (flag) {
            } else {
            }
        } else {
            button.setClickable(false);
        }
    }

    @Override
    public String getInputText() {
        // Returns the field's current text, which is empty when the field is blank.
        return input.getText().toString();
    }

    @Override
    public void setButtonText(String text) {
        button.setText(text);
    }
}
