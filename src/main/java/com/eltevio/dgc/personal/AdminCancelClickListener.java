package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

import selnotia.gamecommunity.R;

/**
 * PersonalActivity内部类
 */
class AdminCancelClickListener implements View.OnClickListener {

    final PersonalActivity o;

    AdminCancelClickListener(PersonalActivity o) {
        this.o = o;
    }

    @Override
    public void onClick(View view) {

        OcAlertDialog.createBuilder(o)
                .setMessage((CharSequence) o.getString(R.string.xn_cancel_administrator_text))
                .setPositiveButton(o.getString(R.string.xn_sure),
                        new AdminCancelConfirmClickListener(this))
                .show2(o.getSupportFragmentManager());

    }
}
