/*
 * A click opens ModifierQQMailActivity from QQMailActivity and leaves the current screen on the
 * back stack.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

class QQMailEditClickListener implements View.OnClickListener {
    final QQMailActivity activity;

    QQMailEditClickListener(QQMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ModifierQQMailActivity.class);
        activity.startActivity(intent);
    }
}
