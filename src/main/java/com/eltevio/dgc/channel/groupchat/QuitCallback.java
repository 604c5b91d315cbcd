/*
 * Applies the server's reply to a quit request, the reverse of JoinCallback. Success lowers the
 * member count, clears the joined and notification flags and shows the join banner. It also clears
 * the chat input, updates the title, drops the quit menu item and toggles the follow state.
 * Failure keeps the user marked as joined. Both endings of the request call onLoadFinished.
 */
package com.eltevio.dgc.channel.groupchat;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

class QuitCallback extends ApiSubscriber {
    final GroupChatFragment fragment;

    QuitCallback(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleQuit((ResultApi) o);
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

    public void handleQuit(ResultApi api) {
        if (api.isRet()) {
            fragment.memberNum = fragment.memberNum - 1;
            fragment.joined = false;
            PrefsHelper.getInstance().setOpenNotification(fragment.kindId, false);
            PrefsHelper.getInstance().setJoinGroup(fragment.kindId, false);
            fragment.joinGroupLayout.setVisibility(View.VISIBLE);
            fragment.chatView.clearInput();
            fragment.titleLayout.setTitleText(fragment.title + "(" + fragment.memberNum + ")");
            // refreshPopMenu removes the quit item by position, so the menu must still have the
            // layout showPopMenu built.
            fragment.refreshPopMenu();
            fragment.toggleFollow(fragment.channel);
            Logger.info("chat:退出群聊成功:对应kindId:" + fragment.kindId + ",为" + PrefsHelper.getInstance().isOpenNotification(fragment.kindId));
            fragment.showToast("退出成功！");
        } else {
            // A refused quit sets membership again, both in the field and in preferences.
            fragment.joined = true;
            PrefsHelper.getInstance().setJoinGroup(fragment.kindId, true);
            fragment.showToast("退出失败！");
        }
        Logger.info("chat:该群与否标志位-退出时:对应kindId:" + fragment.kindId + ",为" + PrefsHelper.getInstance().isJoinGroup(fragment.kindId));
    }
}
