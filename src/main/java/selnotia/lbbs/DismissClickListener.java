package selnotia.lbbs;

import android.view.View;

import com.eltevio.xiaonei.widget.TipDialog;

class DismissClickListener implements View.OnClickListener {
    final KnownDialogListener listener;
    final TipDialog dialog;

    DismissClickListener(KnownDialogListener listener, TipDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
