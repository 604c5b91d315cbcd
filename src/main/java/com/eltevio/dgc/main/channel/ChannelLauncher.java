/*
 * Opens the screen that fits a channel. A channel whose k_status is 4096 is shown as a web page of
 * its link URL, and the link is checked for permission first when the context is a
 * FragmentActivity. Any other channel opens ChannelMainActivity.
 */
package com.eltevio.dgc.main.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

/**
 * 跳转频道主页
 */
public class ChannelLauncher {
    public static void launch(Context context, Channel channel) {
        Intent intent = new Intent();
        // An empty link only shows a toast. The permission check runs only from a
        // FragmentActivity, since launchWithPermission takes one for its dialog; any other context
        // opens the web page directly with the same "data" bundle that ChannelPermissionSubscriber
        // builds.
        if (channel.getK_status() == 4096) {
            if (TextUtils.isEmpty(channel.getLink_url())) {
                Toast.makeText(context, "超链不存在，无法进入", Toast.LENGTH_SHORT).show();
            } else if (context instanceof FragmentActivity) {
                launchWithPermission((FragmentActivity) context, channel);
            } else {
                intent.setClass(context, MoreInfoWebViewActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("load_url", channel.getLink_url());
                bundle.putString("kind_id", channel.getId());
                bundle.putParcelable("channel", channel);

                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        } else {
            intent.setClass(context, ChannelMainActivity.class);
            // Falls back to kind_id when id is empty, e.g. id "" and kind_id "12" send "12".
            String channelId = TextUtils.isEmpty(channel.getId()) ? channel.getKind_id() : channel.getId();
            intent.putExtra("kind_id", channelId);
            intent.putExtra("data", channel);

            context.startActivity(intent);
        }
    }

    /**
     * Asks the share API whether this user may do "browse_post" on the channel. doOnSubscribe
     * shows the loading dialog when the request starts; ChannelPermissionSubscriber then opens the
     * page or passes the refusal to ChannelPermissionHelper.
     */
    private static void launchWithPermission(final FragmentActivity activity, final Channel channel) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        ApiClient.getShareApi()
                .checkOperation(
                        PrefsHelper.getInstance().getAppKind(),
                        PrefsHelper.getInstance().getSUdid(),
                        channel.getId(),
                        "browse_post",
                        "kind"
                )
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new ShowLoadingAction(dialog, activity))
                .subscribe(new ChannelPermissionSubscriber(dialog, activity, channel));
    }
}
