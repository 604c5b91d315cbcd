/*
 * Stores the group notification switch: each toggle saves the checked state under the detail
 * fragment's groupId, logging the stored flag before and after the change.
 */
package com.eltevio.dgc.channel.groupchat;

import android.widget.CompoundButton;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

class GroupSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final GroupChatDetailFragment fragment;

    GroupSwitchListener(GroupChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Logger.info("chat:群聊详情对应kindId:"+fragment.groupId+",对应设置前缓存标志："+PrefsHelper.getInstance().isOpenNotification(fragment.groupId));
        // The value is written on every change event, keyed by the same groupId that the detail
        // fragment reads.
        PrefsHelper.getInstance().setOpenNotification(fragment.groupId,b);
        Logger.info("chat:群聊详情对应kindId:"+fragment.groupId+",对应设置后缓存标志："+PrefsHelper.getInstance().isOpenNotification(fragment.groupId));
    }
}
