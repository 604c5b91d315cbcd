/*
 * Receives the server's answer on whether the user belongs to the group chat and mirrors it in
 * three places: the per-group join flag in preferences, the join banner's visibility and the
 * fragment's joined field. Both endings of the request, error and completion, call back into the
 * fragment's onLoadFinished; on error the message is first shown in the progress dialog.
 */
package com.eltevio.dgc.channel.groupchat;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

class CheckJoinCallback extends ApiSubscriber {
    final GroupChatFragment fragment;

    CheckJoinCallback(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleCheck((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        fragment.progressDialog.showError(e.getMessage());
        fragment.onLoadFinished();
    }

    @Override
    public void onCompleted() {
        fragment.progressDialog.dismiss();
        fragment.onLoadFinished();
    }


    /**
     * A true ret hides the join banner and a false one shows it, so the banner is visible exactly
     * when the fragment treats the user as not joined.
     */
    public void handleCheck(ResultApi resultApi) {
        Logger.info("chat:是否加入了群聊:" + resultApi.isRet() + "-msg:" + resultApi.getMsg());
        if (resultApi.isRet()) {
            PrefsHelper.getInstance().setJoinGroup(fragment.kindId, true);
            fragment.joinGroupLayout.setVisibility(View.GONE);
            fragment.joined = true;
        } else {
            PrefsHelper.getInstance().setJoinGroup(fragment.kindId, false);
            fragment.joinGroupLayout.setVisibility(View.VISIBLE);
            fragment.joined = false;
        }
        // 与否标志位
        Logger.info("chat:该群与否标志位-进入页面时:对应kindId:" + fragment.kindId + ",为" + PrefsHelper.getInstance().isJoinGroup(fragment.kindId));
    }
}
