/*
 * Amount picker whose presets depend on the button count and whose labels use the wallet point
 * name. A zero preset is shown as a free option.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.EditText;
import android.widget.RadioButton;

import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * - 金额标签及输入框显示
 */

public class FreeAmountPresenter extends AmountPresenter {
    private RadioButton[] amountButtons;

    public FreeAmountPresenter(RadioButton[] radioButtons, EditText editField) {
        super(editField);
        // Five or six buttons select presets; any other count keeps the base default of five ones.
        if (radioButtons.length == 5) {
            amounts = new int[]{10, 50, 100, 500, 1000};
        } else if (radioButtons.length == 6) {
            // With six buttons the first preset is 0, which refreshAmountLabels turns into the
            // free label.
            amounts = new int[]{0, 10, 50, 100, 500, 1000};
        }
        amountButtons = radioButtons;
        // The hint's upper bound scales with the rate; e.g. a rate of 10 gives 5~100000.
        editField.setHint("5~" + PrefsHelper.getInstance().getWalletPointRate() * 10000);
    }

    @Override
    public void refreshAmountLabels() {
        for (int i = 0; i < amountButtons.length; i++) {
            String text = amounts[i] + PrefsHelper.getInstance().getWalletPointName();
            // A zero amount is labeled 免 plus the point name instead of 0 plus the name.
            if (amounts[i] == 0) {
                text = "免" + PrefsHelper.getInstance().getWalletPointName();
            }
            amountButtons[i].setText(text);
        }
    }

    @Override
    public void applyText(String text, boolean focused) {
        setFocusStyle(focused);
        inputField.setText(text);
    }
}
