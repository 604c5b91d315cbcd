/*
 * Amount picker with six fixed yuan presets. It overrides the base focus style: when focused, a
 * colored background with white text; when unfocused, no background and grey text.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.EditText;
import android.widget.RadioButton;

import selnotia.gamecommunity.R;

/**
 * - 金额标签及输入框显示
 */
public class DefaultAmountPresenter extends AmountPresenter {
    private RadioButton[] amountButtons;

    public DefaultAmountPresenter(RadioButton[] radioButtons, EditText editField) {
        super(editField);
        // Uses six presets whatever the button count; refreshAmountLabels reads this array by each
        // button's index.
        amounts = new int[]{10, 50, 100, 300, 500, 2000};
        amountButtons = radioButtons;
    }

    @Override
    public void refreshAmountLabels() {
        for (int i = 0; i < amountButtons.length; i++) {
            amountButtons[i].setText(amounts[i] + amountButtons[i].getResources().getString(R.string.oc_yuan));
        }
    }

    @Override
    public void applyText(String text, boolean focused) {
        setFocusStyle(focused);
        inputField.setText(text);
    }

    /**
     * Uses a color resource as the background when focused, instead of the base drawables.
     */
    @Override
    public void setFocusStyle(boolean focused) {
        if (focused) {
            inputField.setBackgroundResource(R.color.arrival_text_color);
            inputField.setTextColor(inputField.getResources().getColor(R.color.white));
        } else {
            // Passing null clears the background, leaving only the grey text.
            inputField.setBackgroundDrawable(null);
            inputField.setTextColor(inputField.getResources().getColor(R.color.text_content_aaaaaa));
        }
    }
}
