/*
 * Shows and toggles a channel's follow flag against PinDaoManager's concern list. joinChannel
 * flips the follow state. When following a channel whose k_status is 2048, it also asks the server
 * to join the group. It then updates the channel locally, posts a pin_dao_refresh event and
 * redraws the flag.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.mvp.view.FlagView;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道列表项的关注标记：已关注显示彩色标记，未关注显示灰色；点击加入/退出（群聊频道同时加入群）
 */
public class ChannelPresenter {
    private final Context context;
    private final FlagView flagView;

    public ChannelPresenter(Context context, FlagView flagView) {
        this.context = context;
        this.flagView = flagView;
    }

    public void bindChannel(Channel channel) {
        if (PinDaoManager.INSTANCE.getConcernChannelList().contains(channel)) {
            flagView.showColoredFlag();
        } else {
            flagView.showGrayFlag();
        }
    }

    /**
     * 关注或取消关注频道，更新本地频道并通知频道列表刷新
     */
    public void joinChannel(Channel channel) {
        // Following means the channel is not yet in the concern list; a channel already listed is
        // unfollowed.
        boolean follow = !PinDaoManager.INSTANCE.getConcernChannelList().contains(channel);
        if (follow && Integer.valueOf(2048).equals(channel.getK_status())) {
            String channelId = TextUtils.isEmpty(channel.getId()) ? channel.getKind_id() : channel.getId();
            // The join request is fire-and-forget: its result and errors are both ignored, and the
            // local update below runs at once without waiting for it.
            ApiClient.getMainApi().joinGroup(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), channelId)
                    .compose(SchedulerTransformers.ioMainDelayError())
                    .subscribe(result -> { }, throwable -> { });
        }
        channel.setIs_stared(follow);
        PinDaoManager.INSTANCE.updateChannel(channel, true);
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
        bindChannel(channel);
    }
}
