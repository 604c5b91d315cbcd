/*
 * Adapts a text input and a plain text view to InputWidget. The label's clickable flag stands for
 * its enabled state, the input text is read on demand, and label text is written directly.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.mvp.view.InputWidget;

/**
 * - 文字显示按钮
 */

public class PlainTextPresenter implements InputWidget {
    private EditText input;
    private TextView label;
    private boolean flag;

    public PlainTextPresenter(EditText inputText, TextView textView) {
        this.input = inputText;
        this.label = textView;
    }

    @Override
    public boolean isButtonEnabled() {
        // Reports clickability, not the view's enabled property.
        return label.isClickable();
    }

    @Override
    public void setButtonEnabled(boolean value) {
        // No style change goes with the flag, so the label looks the same in both states.
        label.setClickable(value);
        if (value) {
            label.setClickable(true);
            if (flag) {
            } else {
            }
        } else {
            label.setClickable(false);
        }
    }

    @Override
    public String getInputText() {
        // Returns the text at call time, empty when the field is blank.
        return input.getText().toString();
    }

    @Override
    public void setButtonText(String text) {
        label.setText(text);
    }
}
