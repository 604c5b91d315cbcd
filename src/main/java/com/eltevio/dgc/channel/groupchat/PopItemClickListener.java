/*
 * Handles taps on the group chat pop-up menu. showPopMenu may leave out the edit and quit entries,
 * so the clicked item is matched by name against the full resource array, not by position. Entry 0
 * opens the member list, entry 1 the details, entry 2 the channel editor, and entry 3 asks to
 * confirm quitting. The menu is closed after any tap.
 */
package com.eltevio.dgc.channel.groupchat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.activity.EditChannelActivity;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.widget.common.OcAlertDialog;

import selnotia.gamecommunity.R;

class PopItemClickListener implements AdapterView.OnItemClickListener {
    final GroupChatFragment fragment;
    final String[] itemArray;

    PopItemClickListener(GroupChatFragment fragment, String[] itemArray) {
        this.fragment = fragment;
        this.itemArray = itemArray;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Reading the item from the adapter keeps the match correct after updatePopQuit or
        // refreshPopMenu change the list.
        ItemEntity item = (ItemEntity) parent.getAdapter().getItem(position);
        if (itemArray[0].equals(item.getItemName())) {// 群成员
            intent.setClass(view.getContext(), PopItemActivity.class);
            intent.putExtra("memberNum", fragment.memberNum);
            intent.putExtra(PopItemActivity.class.getName(), fragment.channel);
            // The from extra names the fragment class for PopItemActivity, and the channel travels
            // under PopItemActivity's class name.
            intent.putExtra("from", GroupMembersFragment.class.getName());
            view.getContext().startActivity(intent);
        } else if (itemArray[1].equals(item.getItemName())) {// 详情
            intent.setClass(view.getContext(), PopItemActivity.class);
            intent.putExtra("isJoinGroup", fragment.joined);  // 是否已加入群聊
            intent.putExtra(PopItemActivity.class.getName(), fragment.channel);
            intent.putExtra("from", GroupChatDetailFragment.class.getName());
            view.getContext().startActivity(intent);
        } else if (itemArray[2].equals(item.getItemName())) {// 编辑资料
            intent.setClass(view.getContext(), EditChannelActivity.class);
            intent.putExtra("pindao_info", fragment.channel);
            view.getContext().startActivity(intent);
        } else if (itemArray[3].equals(item.getItemName())) {// 退出群聊
            // 添加退群确认
            new OcAlertDialog.Builder(fragment.getContext())
                    .setTitle(fragment.getString(R.string.xn_tip))
                    .setMessage(fragment.getString(R.string.xn_confirm_to_quit_group_chat))
                    .setDetailMessage((CharSequence) fragment.getString(R.string.xn_confirm_to_quit_group_chat_text))
                    .setPositiveButton(fragment.getString(R.string.xn_sure), new QuitConfirmListener(this))
                    .setNegativeButton(fragment.getString(R.string.xn_cancel), null)
                    .show2(fragment.getActivity().getSupportFragmentManager());
        }
        // Runs after every branch, including a name that matches none of them.
        if (fragment.popMenu != null && fragment.popMenu.isShowing()) {
            fragment.popMenu.dismiss();
        }
    }
}
