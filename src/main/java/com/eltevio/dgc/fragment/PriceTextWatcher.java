/*
 * Text watcher that asks JoinMembershipFragment to recompute its price text after every edit; the
 * other two callbacks are left empty.
 */
package com.eltevio.dgc.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 会员价输入：价格变化时更新显示的价格
 */
class PriceTextWatcher implements TextWatcher {
    final JoinMembershipFragment fragment;

    PriceTextWatcher(JoinMembershipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the Editable already holds the new text.
        fragment.updatePriceText();
    }
}
