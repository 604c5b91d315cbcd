/*
 * Click handler built by KnownDialogListener that dismisses the AuthPhoneDialog passed in with it
 * whenever the bound view is clicked.
 */
package selnotia.lbbs;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class DismissClickListener implements View.OnClickListener {
    final KnownDialogListener listener;
    final AuthPhoneDialog dialog;

    DismissClickListener(KnownDialogListener listener, AuthPhoneDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
