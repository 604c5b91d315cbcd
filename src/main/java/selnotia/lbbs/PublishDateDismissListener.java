/*
 * Closes the publish-success notice on any tap of its view. It also removes the
 * "publish_date_service" extra from the activity's intent, so later checks for that extra no
 * longer find it.
 */
package selnotia.lbbs;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

/**
 * 约会帖发表成功的提示：点一下关闭
 */
class PublishDateDismissListener implements AuthPhoneDialog.ViewBinder {
    final LbbsPostViewActivity activity;

    PublishDateDismissListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, final AuthPhoneDialog dialog) {
        view.setOnClickListener(v -> {
            dialog.dismiss();
            activity.getIntent().removeExtra("publish_date_service");
        });
    }
}
