/*
 * Opens the post's channel by building a Channel from the detail fields and handing it to
 * ChannelLauncher.
 */
package selnotia.lbbs;

import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.main.channel.ChannelLauncher;

/**
 * 点击频道名：打开帖子所在的频道
 */
class ChannelClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    ChannelClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a kind id there is no channel to open, so the click does nothing.
        if (activity.detailApi.getKind_id() == null) {
            return;
        }
        Channel channel = new Channel();
        // The kind id fills both the channel's id and its kind id.
        channel.setId(activity.detailApi.getKind_id());
        channel.setKind_id(activity.detailApi.getKind_id());
        channel.setKind(activity.detailApi.getKind());
        channel.setK_status(activity.detailApi.getK_status());
        ChannelLauncher.launch(activity, channel);
    }
}
