/*
 * Dismisses the given popup window on any click, without checking whether the window is showing.
 */
package com.eltevio.dgc.personal;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
	final PersonalMoreView view;
	final PopupWindow window;

PopupDismissClickListener(PersonalMoreView view, PopupWindow window) {
    this.view = view;
    this.window = window;
}

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
