package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.widget.common.OcAlertDialog;

import selnotia.gamecommunity.R;

/**
 * PersonalActivity内部类
 */
class GagClickListener implements View.OnClickListener {

    final PersonalActivity o;

    GagClickListener(PersonalActivity o) {
        this.o = o;
    }

    @Override
    public void onClick(View view) {

        OcAlertDialog.createBuilder(o)
                .setMessage((CharSequence) o.getString(R.string.oc_gag_dialog_title))
                .setPositiveButton(o.getString(R.string.xn_sure),
                        new GagConfirmClickListener(this))
                .show2(o.getSupportFragmentManager());

    }
}
