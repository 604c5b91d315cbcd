/*
 * Handles share results from the sharing SDK. On success, a LbbsRequestBaseActivity reports the
 * share through submitPostAction and any other activity shows a success toast. Errors show a
 * failure toast, and a cancel does nothing.
 */
package com.eltevio.dgc.util.share;

import android.app.Activity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import com.eltevio.dgc.activity.basic.LbbsRequestBaseActivity;

import selnotia.gamecommunity.R;

/**
 * 分享结果回调：帖子分享成功后上报分享（获得经验和积分），其它页面提示分享成功；失败时提示失败
 */
public class ShareCallback implements PlatformActionListener {

    /**
     * Used for the toasts and, when it is a LbbsRequestBaseActivity, to report the share.
     */
    private final Activity activity;

    public ShareCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The result can arrive after the page has started closing, so nothing is shown in that
        // case.
        if (activity.isFinishing()) {
            return;
        }
        if (activity instanceof LbbsRequestBaseActivity) {
            // 帖子分享：上报后由结果弹出获得的经验和积分
            ((LbbsRequestBaseActivity) activity).submitPostAction();
        } else {
            Toast.makeText(activity, activity.getString(R.string.oc_me_share_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, activity.getString(R.string.oc_me_share_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
