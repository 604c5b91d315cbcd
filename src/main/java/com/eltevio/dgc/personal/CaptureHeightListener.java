/*
 * Records the header content's height once layout has measured it, then unregisters itself so
 * later layouts leave refreshHeight unchanged.
 */
package com.eltevio.dgc.personal;

import android.view.ViewTreeObserver;

class CaptureHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SuperListView view;

CaptureHeightListener(SuperListView view) {
    this.view = view;
}

    @Override
    public void onGlobalLayout() {
        view.refreshHeight = view.headerContent.getHeight();
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
