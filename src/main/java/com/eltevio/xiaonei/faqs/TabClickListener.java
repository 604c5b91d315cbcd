package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.TextView;

class TabClickListener implements View.OnClickListener {
    final FAQsListAdapter outer;
    TabClickListener(FAQsListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        if (outer.listener != null) {
            outer.listener.onTabClick((TextView) view);
        }
    }
}
