/*
 * Recharge amount picker. Each preset is labeled in yuan with a smaller second line showing the
 * wallet points it converts to, using a rate read once from preferences. refreshAmounts also
 * disables presets above the balance and, when a radio layout was given, checks the first preset
 * if it is affordable.
 */
package com.eltevio.dgc.mvp.presenter;

import android.text.Html;
import android.widget.EditText;
import android.widget.RadioButton;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.RadioButtonLayout;

import selnotia.gamecommunity.R;

/**
 * - 金额标签（含兑换数）及输入框显示
 */
public class RechargeAmountPresenter extends AmountPresenter {
    private RadioButton[] amountButtons;
    /**
     * Read once when the presenter is built; later changes to the rate in preferences are not
     * picked up.
     */
    private int exchangeRate = PrefsHelper.getInstance().getWalletPointRate();
    private RadioButtonLayout radioGroupLayout;

    public RechargeAmountPresenter(RadioButton[] radioButtons, EditText editField) {
        super(editField);
        if (radioButtons.length == 5) {
            amounts = new int[]{5, 10, 50, 100, 200};
        } else if (radioButtons.length == 6) {
            amounts = new int[]{5, 10, 50, 100, 200, 500};
        }
        amountButtons = radioButtons;
        // The hint reads 1~10000 followed by the yuan string.
        editField.setHint("1~10000" + editField.getResources().getString(R.string.oc_yuan));
    }

    /**
     * Runs the two-argument constructor first, then keeps the layout so refreshAmounts can drive
     * its radio group.
     */
    public RechargeAmountPresenter(RadioButtonLayout layout, RadioButton[] radioButtons, EditText editText) {
        this(radioButtons, editText);
        this.radioGroupLayout = layout;
    }

    @Override
    public void refreshAmountLabels() {
        for (int i = 0; i < amountButtons.length; i++) {
            // Rendered as HTML; e.g. amount 10 at rate 100 gives 10 and the yuan string, a line
            // break, then 兑换1000 and the point name in small text.
            String text = amounts[i] + amountButtons[i].getResources().getString(R.string.oc_yuan) + "<br/><small>兑换"
                    + (amounts[i] * exchangeRate) + PrefsHelper.getInstance().getWalletPointName() + "<small>";
            amountButtons[i].setText(Html.fromHtml(text));
        }
    }

    public void refreshAmounts(Double totalBalance) {
        for (int i = 0; i < amountButtons.length; i++) {
            String text = amounts[i] + amountButtons[i].getResources().getString(R.string.oc_yuan) + "<br/><small>兑换"
                    + (amounts[i] * exchangeRate) + PrefsHelper.getInstance().getWalletPointName() + "<small>";
            amountButtons[i].setText(Html.fromHtml(text));
            // Compares the int preset with the balance as a double; e.g. a balance of 30 disables
            // 50, 100 and 200 but not 5 or 10.
            if (amounts[i] > totalBalance) {
                amountButtons[i].setEnabled(false);
            } else if (i == 0 && radioGroupLayout != null) {
                amountButtons[i].setChecked(true);
                radioGroupLayout.getgRadioGroup().check(amountButtons[i]);
            }
        }
    }

    @Override
    public void applyText(String text, boolean focused) {
        super.setFocusStyle(focused);
        // Parses the text as HTML before putting it into the field, unlike the plain-text pickers.
        inputField.setText(Html.fromHtml(text));
    }
}
