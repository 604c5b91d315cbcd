package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

import selnotia.gamecommunity.R;

/**
 * PersonalActivity内部类
 */
class AdminSetClickListener implements View.OnClickListener {

    final PersonalActivity o;

    AdminSetClickListener(PersonalActivity o) {
        this.o = o;
    }

    @Override
    public void onClick(View view) {

        OcAlertDialog.createBuilder(o)
                .setMessage((CharSequence) o.getString(R.string.xn_set_administrator_text))
                .setPositiveButton(o.getString(R.string.xn_sure),
                        new AdminSetConfirmClickListener(this))
                .show2(o.getSupportFragmentManager());
    }

}
