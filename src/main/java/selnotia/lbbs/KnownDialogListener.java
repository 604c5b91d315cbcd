/*
 * Binds an AuthPhoneDialog's content: its R.id.btn_known button gets a DismissClickListener
 * holding this binder and the same dialog, so tapping that button closes the dialog.
 */
package selnotia.lbbs;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class KnownDialogListener implements AuthPhoneDialog.ViewBinder {
    final LbbsPostViewActivity activity;

    KnownDialogListener(final LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog dialog) {
        view.findViewById(R.id.btn_known).setOnClickListener(
                new DismissClickListener(this, dialog));
    }
}
