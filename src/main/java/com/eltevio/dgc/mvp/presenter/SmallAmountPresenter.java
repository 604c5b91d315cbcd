/*
 * Amount picker with small yuan presets starting at 1, chosen by button count. Labels use the yuan
 * string, and the base focus style applies.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.EditText;
import android.widget.RadioButton;

import selnotia.gamecommunity.R;

/**
 * - 金额标签及输入框显示
 */

public class SmallAmountPresenter extends AmountPresenter {
    private RadioButton[] amountButtons;

    public SmallAmountPresenter(RadioButton[] radioButtons, EditText editField) {
        super(editField);
        // Five or six buttons select presets; any other count keeps the base default of five ones.
        if (radioButtons.length == 5) {
            amounts = new int[]{1, 5, 10, 50, 100};
        } else if (radioButtons.length == 6) {
            amounts = new int[]{1, 5, 10, 50, 100, 500};
        }
        amountButtons = radioButtons;
        // The hint reads 1~10000 followed by the yuan string.
        editField.setHint("1~10000" + editField.getResources().getString(R.string.oc_yuan));
    }

    @Override
    public void refreshAmountLabels() {
        for (int i = 0; i < amountButtons.length; i++) {
            // Each label is the preset number followed by the yuan string.
            amountButtons[i].setText(amounts[i] + amountButtons[i].getResources().getString(R.string.oc_yuan));
        }
    }

    @Override
    public void applyText(String text, boolean focused) {
        super.setFocusStyle(focused);
        inputField.setText(text);
    }
}
