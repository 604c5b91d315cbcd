/*
 * Works like the plain amount row, but each preset is also shown converted to wallet points, using
 * a rate read from PrefsHelper when the presenter is built. Labels are HTML, with the amount on
 * one line and the point value in small text below. selectMinimumAmount relabels the buttons and
 * picks the cheapest one whose point value meets a minimum.
 */
package com.eltevio.dgc.mvp.presenter;

import android.text.Html;
import android.widget.EditText;
import android.widget.RadioButton;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.RadioButtonLayout;

import selnotia.gamecommunity.R;

public class AmountRateRadioPresenter extends AmountPresenter {

    private RadioButton[] radioButtons;
    private RadioButtonLayout radioGroupLayout;
    /**
     * Read once per instance, so later rate changes in PrefsHelper do not reach this presenter.
     */
    private int rateMultiplier = PrefsHelper.getInstance().getWalletPointRate();


    public AmountRateRadioPresenter(RadioButtonLayout radioGroupLayout,RadioButton[] radioButtons, EditText inputField) {
        this(radioButtons,inputField);
        this.radioGroupLayout = radioGroupLayout;
    }

    public AmountRateRadioPresenter(RadioButton[] radioButtons, EditText inputField) {
        super(inputField);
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
            String moneyStr = amounts[i] + radioButtons[i].getResources().getString(R.string.oc_yuan) + "<br/><small>" +
                    (amounts[i] * rateMultiplier) + PrefsHelper.getInstance().getWalletPointName() + "<small>";
            radioButtons[i].setText(Html.fromHtml(moneyStr));
        }
    }

    /**
     * Buttons are scanned in preset order: each one whose points fall below minAmount is disabled,
     * and the first that meets it is checked, which stops the scan and leaves later buttons as
     * they were. With rate 10 and minAmount 150, 10 gives 100 and is disabled, then 20 gives 200
     * and is checked.
     */
    public void selectMinimumAmount(Double minAmount) {
        for (int i = 0; i < radioButtons.length; i++) {
            String moneyStr = amounts[i] + radioButtons[i].getResources().getString(R.string.oc_yuan) + "<br/><small>" +
                    (amounts[i] * rateMultiplier) + PrefsHelper.getInstance().getWalletPointName() + "<small>";
            radioButtons[i].setText(Html.fromHtml(moneyStr));
            if (amounts[i] * rateMultiplier < minAmount) {
                radioButtons[i].setEnabled(false);
            } else {
                radioButtons[i].setChecked(true);
                // radioGroupLayout is null when the two-argument constructor was used, so in that
                // case only the button itself is checked.
                if (radioGroupLayout != null)radioGroupLayout.getgRadioGroup().check(radioButtons[i]);
                break;
            }
        }
    }

    @Override
    public void applyText(String value, boolean hasFocus) {
        super.setFocusStyle(hasFocus);
        inputField.setText(Html.fromHtml(value));
    }
}
