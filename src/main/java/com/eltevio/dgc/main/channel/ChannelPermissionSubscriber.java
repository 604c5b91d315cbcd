/*
 * Completes the browse permission check that ChannelLauncher starts, and owns the loading dialog
 * that ShowLoadingAction displayed. If the check is allowed, it opens the channel's link in
 * MoreInfoWebViewActivity; if not, it passes the response, its kind id and its action to
 * ChannelPermissionHelper.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.channel.listeners.ChannelPermissionHelper;
import com.eltevio.dgc.entity.channel.ChannelPermissionApi;
import selnotia.widget.LoadingDialog;

final class ChannelPermissionSubscriber extends ApiSubscriber {
    final LoadingDialog dialog;
    final FragmentActivity activity;
    final Channel channel;

    ChannelPermissionSubscriber(LoadingDialog dialog, FragmentActivity activity, Channel channel) {
        this.dialog = dialog;
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onCompleted() {
        // Only completion dismisses the dialog; onError calls showError with the exception message
        // instead.
        dialog.dismiss();
    }

    @Override
    public void onNext(Object channelPermissionApi) {
        handlePermission((ChannelPermissionApi) channelPermissionApi);
    }

    @Override
    protected void onError(ApiException ex) {
        dialog.showError("获取权限失败:" + ex.getMessage());
    }

    /**
     * The "data" bundle carries load_url, kind_id and the channel parcelable, with the same keys
     * ChannelLauncher uses for contexts that are not a FragmentActivity, so the web activity gets
     * identical extras by either path.
     */
    public void handlePermission(ChannelPermissionApi api) {
        if (api.isRet()) {
            Intent intent = new Intent();
            intent.setClass(activity, MoreInfoWebViewActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("load_url", channel.getLink_url());
            bundle.putString("kind_id", channel.getId());
            bundle.putParcelable("channel", channel);

            intent.putExtra("data", bundle);
            activity.startActivity(intent);
        } else {
            ChannelPermissionHelper.getInstance()
                    .handleAction(activity, api, api.getKind_id(), api.getAction());
        }
    }
}
