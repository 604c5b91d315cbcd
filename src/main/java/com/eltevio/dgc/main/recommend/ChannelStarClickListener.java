/*
 * Handles a tap on a channel's star. Without a stored user name it opens the login screen.
 * Otherwise it sends the follow change to the forum API, and also joins a group when the kind flag
 * is 2048. It then flips the channel's starred flag locally, stores it, broadcasts a refresh event
 * and redraws the list, all without waiting for either request.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

final class ChannelStarClickListener implements View.OnClickListener {
    private final AllChannelListAdapter adapter;
    private final Channel channel;
    /**
     * Whether the channel is in this list decides both the value sent to followKind and the new
     * starred state.
     */
    private final List channelList;
    private final int kindFlag;

    ChannelStarClickListener(AllChannelListAdapter adapter, Channel channel, List channelList, int kindFlag) {
        this.adapter = adapter;
        this.channel = channel;
        this.channelList = channelList;
        this.kindFlag = kindFlag;
    }

    @Override
    public void onClick(View v) {
        if (PrefsHelper.getInstance().getUdidUserName() == null) {
            Intent intent = new Intent(v.getContext(), LoginActivity.class);
            v.getContext().startActivity(intent);
        } else {
            // Sends "1" when the channel is already in the list and "0" when it is not, so the
            // flag is read before setIs_stared runs below.
            ApiClient.getForumApi().followKind(PrefsHelper.getInstance().getSUdid(), channel.getKind_id(), channelList.contains(channel) ? "1" : "0").compose(SchedulerTransformers.ioMainDelayError()).subscribe(new ChannelStarSubscriber(this));
            if (kindFlag == 2048) {
                // The group id falls back to the kind id when the channel's own id is null or
                // empty.
                ApiClient.getMainApi().joinGroup(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), TextUtils.isEmpty(channel.getId()) ? channel.getKind_id() : channel.getId())
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .subscribe(new ChannelStepAction(this), new ChannelStepListener(this));
            }
            // Example: a channel already in the list was sent "1" and is now marked not starred;
            // the list itself is left as it was here.
            channel.setIs_stared(!channelList.contains(channel));
            PinDaoManager.INSTANCE.updateChannel(channel, true);
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
            adapter.notifyDataSetChanged();
        }
    }
}
