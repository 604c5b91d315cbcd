/*
 * Fills the amount dialog's view: a grid over the activity's moneyOptions, an item listener that
 * records the pick, and confirm and close buttons that both dismiss the dialog.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class RedPriceDialogBinder implements AuthPhoneDialog.ViewBinder {

    final SettingFAQsActivity activity;

    RedPriceDialogBinder(SettingFAQsActivity settingFAQsActivity) {
        this.activity = settingFAQsActivity;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog dialog) {
        GridView gridView = (GridView) view.findViewById(R.id.gv_red_prices);
        gridView.setAdapter(new ArrayAdapter(view.getContext(), R.layout.item_red_price, R.id.tv_red_price, this.activity.moneyOptions));
        // A new item listener is made on each bind, so its remembered highlighted cell starts
        // empty every time the view is bound.
        gridView.setOnItemClickListener(new RedPriceItemClickListener(this));
        view.findViewById(R.id.tv_sure).setOnClickListener(new RedPriceConfirmListener(this, dialog));
        view.findViewById(R.id.iv_close).setOnClickListener(new RedPriceCancelListener(this, dialog));
    }
}
