/*
 * Forwards a tap to the adapter's listener as a concern event, passing the tapped view cast to
 * TextView. Nothing happens when no listener is set.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.TextView;

class TabClickListener implements View.OnClickListener {
    final FaqDetailAdapter outer;
    TabClickListener(FaqDetailAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        if (outer.listener != null) {
            outer.listener.onConcern((TextView) view);
        }
    }
}
