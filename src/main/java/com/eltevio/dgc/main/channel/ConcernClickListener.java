/*
 * Handles a tap on a channel's follow control. Users with no stored user name are sent to the
 * login screen. Otherwise the channel's starred flag is set from the followed list, the channel is
 * saved through PinDaoManager, a refresh event is posted and the adapter redraws. Kind 2048 also
 * sends a join request whose result and errors are both ignored.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class ConcernClickListener implements View.OnClickListener {
    final OfficialChannelAdapter adapter;
    final int kindType;
    final Channel channel;
    /**
     * Only read here; membership decides the new starred value.
     */
    final List followed;

    ConcernClickListener(OfficialChannelAdapter adapter, int kindType, Channel channel, List followed) {
        this.adapter = adapter;
        this.kindType = kindType;
        this.channel = channel;
        this.followed = followed;
    }

    @Override
    public void onClick(View v) {
        if (PrefsHelper.getInstance().getUdidUserName() == null) {
            Intent intent = new Intent(v.getContext(), LoginActivity.class);
            v.getContext().startActivity(intent);
        } else {
            if (kindType == 2048) {
                // An empty or null id falls back to the kind id.
                String channelId = TextUtils.isEmpty(channel.getId()) ? channel.getKind_id() : channel.getId();
                ApiClient.getMainApi().joinGroup(
                                PrefsHelper.getInstance().getSUdid(),
                                PrefsHelper.getInstance().getAppKind(),
                                channelId)
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .subscribe(result -> { }, throwable -> { });
            }
            // A channel already in followed becomes unstarred (false); one absent becomes starred
            // (true).
            channel.setIs_stared(!followed.contains(channel));
            PinDaoManager.INSTANCE.updateChannel(channel, true);
            // Posted after the channel is saved, so listeners reload the updated data.
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
            adapter.notifyDataSetChanged();
        }
    }
}
