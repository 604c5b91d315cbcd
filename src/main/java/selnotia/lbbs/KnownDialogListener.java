package selnotia.lbbs;

import android.view.View;

import com.eltevio.xiaonei.widget.TipDialog;

import selnotia.gamecommunity.R;

class KnownDialogListener implements TipDialog.OnViewCreatedListener {
    final LbbsPostViewActivity activity;

    KnownDialogListener(final LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewCreated(View view, TipDialog dialog) {
        view.findViewById(R.id.btn_known).setOnClickListener(
                new DismissClickListener(this, dialog));
    }
}
