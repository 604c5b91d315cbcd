/*
 * Recomputes a per-packet amount label whenever the amount field changes, reading the count field
 * alongside it and hiding the label whenever either field is empty.
 */
package com.eltevio.dgc.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class RedPacketAmountWatcher implements TextWatcher {
    final EditText amountEdit;
    final TextView resultText;
    final EditText countEdit;
    final RedPacketInputHandler owner;

    RedPacketAmountWatcher(RedPacketInputHandler handler, EditText editText, TextView textView, EditText editText2) {
        owner = handler;
        amountEdit = editText;
        resultText = textView;
        countEdit = editText2;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Either field being empty hides the label and returns before parsing, so parseInt never
        // sees an empty string.
        if (TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(countEdit.getText().toString())) {
            resultText.setVisibility(View.GONE);
            return;
        }
        if (resultText.getVisibility() == View.GONE) {
            resultText.setVisibility(View.VISIBLE);
        }

        // The amount is cast to float before dividing, so fractions survive: amount 10 and count 4
        // give 10 / 4 / 2.0 = 1.25.
        resultText.setText("每个红包金额：" +
                ((float) Integer.parseInt(editable.toString())) / Integer.parseInt(countEdit.getText().toString()) / 2.0f + "元");
    }
}
