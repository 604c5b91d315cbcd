/*
 * Click listener that ImageActionsBinder attaches to the delete entry of the image action sheet.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ImageActionsBinder parent;

    DeleteClickListener(ImageActionsBinder parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
    }
}
