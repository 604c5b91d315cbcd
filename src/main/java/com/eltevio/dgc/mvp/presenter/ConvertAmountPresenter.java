/*
 * Amount picker for conversion. Its preset values depend on the number of radio buttons, and each
 * label ends with the wallet point name.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.EditText;
import android.widget.RadioButton;

import com.eltevio.dgc.util.prefs.PrefsHelper;

public class ConvertAmountPresenter extends AmountPresenter {
    private RadioButton[] amountButtons;

    public ConvertAmountPresenter(RadioButton[] radioButtons, EditText editField) {
        super(editField);
        // Only five or six buttons get matching presets; any other count keeps the base array of
        // five ones.
        if (radioButtons.length == 5) {
            amounts = new int[]{10, 20, 50, 100, 500};
        } else if (radioButtons.length == 6) {
            amounts = new int[]{10, 20, 50, 100, 500, 2000};
        }
        amountButtons = radioButtons;
        // Sets the hint to 1~10000 followed by the wallet point name.
        editField.setHint("1~10000" + PrefsHelper.getInstance().getWalletPointName());
    }

    @Override
    public void refreshAmountLabels() {
        for (int i = 0; i < amountButtons.length; i++) {
            // Each label is the preset number followed by the point name, e.g. 50 then the name.
            String text = amounts[i] + PrefsHelper.getInstance().getWalletPointName();
            amountButtons[i].setText(text);
        }
    }

    @Override
    public void applyText(String text, boolean focused) {
        super.setFocusStyle(focused);
        inputField.setText(text);
    }
}
