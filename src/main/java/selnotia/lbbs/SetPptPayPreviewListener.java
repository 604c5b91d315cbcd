/*
 * On confirm, shows the loading dialog and asks the activity to request the slide preview with
 * true as the first argument. The result goes to a new SlidePostSubscriber, which is also built
 * with true.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.gamecommunity.R;

/**
 * 确认没有预览图也设为幻灯片（付费帖子：以内容中的图片作预览）
 */
class SetPptPayPreviewListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    SetPptPayPreviewListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.showLoading(activity.getString(R.string.loading_now));
        activity.requestPreview(true, new SlidePostSubscriber(activity, true));
    }
}
