/*
 * Button presenter whose enabled look is either a custom color set through enableColor or the
 * skinned selector drawable. The disabled state uses the unselected rounded background. The
 * enabled state is the button's clickable flag, and input text is read on demand.
 */
package com.eltevio.dgc.mvp.presenter;

import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;

import com.eltevio.dgc.mvp.view.InputWidget;
import com.eltevio.dgc.util.DrawableUtil2;

import selnotia.gamecommunity.R;

/**
 * - 按钮可点击状态显示，可设置自定义背景色
 */
public class ThemedButtonPresenter implements InputWidget {
    private EditText input;
    private Button button;
    /**
     * False until enableColor is called; nothing in this class turns it back off.
     */
    private boolean colorEnabled;
    private String colorValue;

    public ThemedButtonPresenter(EditText inputText, Button button) {
        this.input = inputText;
        this.button = button;
    }

    @Override
    public boolean isButtonEnabled() {
        return button.isClickable();
    }

    @Override
    public void setButtonEnabled(boolean value) {
        button.setClickable(value);
        if (value) {
            button.setClickable(true);
            if (colorEnabled) {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for text it cannot parse.
                button.setBackgroundColor(Color.parseColor(colorValue));
            } else {
                // Without a custom color, the skinned selector from DrawableUtil2 is used.
                button.setBackgroundDrawable(DrawableUtil2.getDrawable("oc_skin_follow_btn_selector"));
            }
        } else {
            button.setClickable(false);
            button.setBackgroundResource(R.drawable.oc_corners_green_un_chose_bg);
        }
    }

    /**
     * Takes effect on the next setButtonEnabled(true), not immediately, so call it before
     * enabling.
     */
    public void enableColor(String value) {
        colorEnabled = true;
        colorValue = value;
    }

    @Override
    public String getInputText() {
        return input.getText().toString();
    }

    @Override
    public void setButtonText(String text) {
        button.setText(text);
    }
}
