/*
 * Receives the outcome of a video address request for the post view activity. A result with a true
 * ret flag and a non-null URL starts playback. Any other result shows its message, and an API
 * error shows its message as a toast.
 */
package selnotia.lbbs;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.content.DownloadFileInfoResult;

/**
 * 拿到视频的播放地址后开始播放
 */
class VideoUrlSubscriber extends ApiSubscriber<DownloadFileInfoResult> {
    final LbbsPostViewActivity activity;

    VideoUrlSubscriber(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(ApiException ex) {
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(DownloadFileInfoResult result) {
        // Both conditions are needed, so a result with a true ret flag but no URL still goes to
        // showMessage.
        if (result.isRet() && result.getUrl() != null) {
            activity.playVideo(result.getUrl());
        } else {
            activity.showMessage(result.getMsg());
        }
    }
}
