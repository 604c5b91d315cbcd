/*
 * Declining the template dialog only dismisses the activity's loading dialog; no request is made.
 */
package selnotia.lbbs;

import android.view.View;

/**
 * 不设为模板：收起加载框
 */
class SetTemplateCancelListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    SetTemplateCancelListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.dismiss();
    }
}
