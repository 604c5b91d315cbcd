package com.eltevio.dgc.personal;

import android.view.View;

/**
 * AdminSetClickListener内部类
 */
class AdminSetConfirmClickListener implements View.OnClickListener {

    private final AdminSetClickListener o;

    AdminSetConfirmClickListener(AdminSetClickListener o) {
        this.o = o;
    }

    @Override
    public void onClick(View view) {
        o.o.addToBlacklist(o.o);
    }
}
