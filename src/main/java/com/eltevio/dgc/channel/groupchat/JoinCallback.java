/*
 * Applies the server's reply to a join request. On success it raises the member count, marks the
 * user as joined and sets the notification and join flags in preferences. It then hides the
 * banner, updates the title, restores the quit menu item and toggles the follow state. On failure
 * it clears the flag and either shows the server message or passes the permission action to
 * ChannelPermissionHelper. Both endings of the request call onLoadFinished.
 */
package com.eltevio.dgc.channel.groupchat;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.channel.ChannelPermissionApi;
import com.eltevio.dgc.channel.listeners.ChannelPermissionHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

class JoinCallback extends ApiSubscriber {
    final GroupChatFragment fragment;

    JoinCallback(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleJoin((ChannelPermissionApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        fragment.showToast(e.getMessage());
        fragment.onLoadFinished();
    }

    @Override
    public void onCompleted() {
        fragment.onLoadFinished();
    }


    public void handleJoin(ChannelPermissionApi apiInfo) {
        if (apiInfo.isRet()) {
            fragment.memberNum = fragment.memberNum + 1;
            fragment.joined = true;
            PrefsHelper.getInstance().setOpenNotification(fragment.kindId, true);
            PrefsHelper.getInstance().setJoinGroup(fragment.kindId, true);
            fragment.joinGroupLayout.setVisibility(View.GONE);
            fragment.titleLayout.setTitleText(fragment.title + "(" + fragment.memberNum + ")");
            fragment.updatePopQuit();
            // toggleFollow flips the state rather than setting it, so this follows the channel
            // only if it was not followed already. With no network it only shows a toast.
            fragment.toggleFollow(fragment.channel);
            Logger.info("chat:加入群聊成功:对应kindId:" + fragment.kindId + "为" + PrefsHelper.getInstance().isOpenNotification(fragment.kindId));
            fragment.showToast("加入成功！");
        } else {
            fragment.joined = false;
            PrefsHelper.getInstance().setJoinGroup(fragment.kindId, false);
            if (apiInfo.getAction() == null) {
                fragment.showToast("加入失败！" + apiInfo.getMsg());
            } else
                ChannelPermissionHelper.getInstance().handleAction(fragment.getActivity(), apiInfo, apiInfo.getKind_id(), apiInfo.getAction());
        }
        Logger.info("chat:该群与否标志位-加入时:对应kindId:" + fragment.kindId + ",为?" + PrefsHelper.getInstance().isJoinGroup(fragment.kindId));
    }
}
