package com.eltevio.dgc.personal;

import android.view.View;

/**
 * AdminCancelClickListener内部类
 */
class AdminCancelConfirmClickListener implements View.OnClickListener {

    private final AdminCancelClickListener o;

    AdminCancelConfirmClickListener(AdminCancelClickListener o) {
        this.o = o;
    }

    @Override
    public void onClick(View view) {
        o.o.removeFromBlacklist(o.o);
    }
}
