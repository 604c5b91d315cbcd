package com.eltevio.dgc.personal;

import android.view.View;

/**
 * GagClickListener内部类
 */
class GagConfirmClickListener implements View.OnClickListener {

    private final GagClickListener o;

    GagConfirmClickListener(GagClickListener o) {
        this.o = o;
    }

    @Override
    public void onClick(View view) {
        o.o.gagUser(o.o, o.o.userId, o.o.personalInfo.getName());
    }
}
