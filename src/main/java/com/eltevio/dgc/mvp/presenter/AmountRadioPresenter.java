/*
 * Labels a row of radio buttons with fixed preset amounts and writes chosen text into the input
 * field held by AmountPresenter, setting its focus style first.
 */
package com.eltevio.dgc.mvp.presenter;

import android.widget.EditText;
import android.widget.RadioButton;

import selnotia.gamecommunity.R;

public class AmountRadioPresenter extends AmountPresenter {

    private RadioButton[] radioButtons;

    public AmountRadioPresenter(RadioButton[] radioButtons, EditText inputField) {
        super(inputField);
        // Only 5 or 6 buttons pick a preset list; any other count keeps the superclass amounts,
        // which must hold at least as many entries as there are buttons.
        if (radioButtons.length == 5) {
            amounts = new int[]{10, 20, 50, 100, 500};
        } else if (radioButtons.length == 6) {
            amounts = new int[]{10, 20, 50, 100, 500, 2000};
        }

        this.radioButtons = radioButtons;
        this.inputField.setHint("10~10000" + inputField.getResources().getString(R.string.oc_yuan));
    }


    @Override
    public void refreshAmountLabels() {
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].setText(amounts[i] + radioButtons[i].getResources().getString(R.string.oc_yuan));
        }
    }

    @Override
    public void applyText(String value, boolean hasFocus) {
        super.setFocusStyle(hasFocus);
        inputField.setText(value);
    }

}
