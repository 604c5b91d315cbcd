/*
 * Confirming reuses the refresh behavior by building a RefreshClickListener on the same activity
 * and passing it the clicked view.
 */
package selnotia.lbbs;

import android.view.View;

/**
 * 确认把帖子设为频道的发帖模板
 */
class SetTemplateConfirmListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    SetTemplateConfirmListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new RefreshClickListener(activity).onClick(v);
    }
}
