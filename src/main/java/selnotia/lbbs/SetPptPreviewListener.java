/*
 * Shows a loading message, then calls requestPreview with true and a SlidePostSubscriber, also
 * constructed with true, which receives the result.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.gamecommunity.R;

/**
 * 确认没有预览图也设为幻灯片
 */
class SetPptPreviewListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    SetPptPreviewListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.showLoading(activity.getString(R.string.loading_now));
        activity.requestPreview(true, new SlidePostSubscriber(activity, true));
    }
}
