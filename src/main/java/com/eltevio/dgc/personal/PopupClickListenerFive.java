/*
 * Wraps another click listener so the more-options popup is dismissed first, when it exists and is
 * showing, and the wrapped listener then runs with the same view.
 */
package com.eltevio.dgc.personal;

import android.view.View;

class PopupClickListenerFive implements View.OnClickListener {
	final PersonalMoreView view;
	final View.OnClickListener listener;

PopupClickListenerFive(PersonalMoreView view, View.OnClickListener listener) {
    this.view = view;
    this.listener = listener;
}

    @Override
    public void onClick(View v) {
        if (view.popupWindow != null && view.popupWindow.isShowing()) {
            view.popupWindow.dismiss();
        }
        listener.onClick(v);
    }
}
