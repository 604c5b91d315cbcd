/*
 * Drives a follow button for one channel against a followed list supplied by the caller.
 * toggleFollow does nothing but show a toast when there is no network. Otherwise it flips the
 * channel's membership in that list, marks the channel starred or not, and updates it through
 * PinDaoManager. It then posts a pin_dao_upload event and redraws the button via
 * updateFollowState.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.widget.Toast;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.mvp.view.FollowView;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 频道列表的关注按钮：按已关注列表显示状态，点击切换关注并同步到本地频道
 */
public class ChannelFollowPresenter {
    private final Context context;
    private final FollowView followView;

    public ChannelFollowPresenter(Context context, FollowView followView) {
        this.context = context;
        this.followView = followView;
    }

    public void updateFollowState(Channel channel, List<Channel> followed) {
        // Membership uses Channel.equals; a null list always shows the unfollowed state.
        if (followed != null && followed.contains(channel)) {
            followView.setFollowedState();
        } else {
            followView.setUnfollowedState();
        }
    }

    /**
     * 切换关注；没有网络时只提示
     */
    public void toggleFollow(Channel channel, List<Channel> followed) {
        if ("No".equals(PrefsHelper.getInstance().getNetStatus())) {
            Toast.makeText(context, "无法连接到网络，请先连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // With a null list every toggle counts as a follow, and no list is changed.
        boolean follow = followed == null || !followed.contains(channel);
        if (followed != null) {
            if (follow) {
                followed.add(channel);
            } else {
                followed.remove(channel);
            }
        }
        channel.setIs_stared(follow);
        PinDaoManager.INSTANCE.updateChannel(channel, true);
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_upload"));
        updateFollowState(channel, followed);
    }
}
