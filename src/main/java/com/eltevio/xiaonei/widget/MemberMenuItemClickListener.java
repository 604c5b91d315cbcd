/*
 * Handles taps in the member page's "more" menu by comparing the tapped item's name with the
 * labels in itemArray. A match on the first label opens member search; a match on the second opens
 * invite sharing when a udid user name is stored, or the login screen otherwise. After any tap,
 * matched or not, the menu held by the owning MainTopTabLayout2 is dismissed if it is showing.
 */
package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.personal.invite_share.InviteToShareActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.activity.SearchMemberActivity;

/**
 * 成员页右上角“更多”菜单：搜索群友、邀请好友
 */
class MemberMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainTopTabLayout2 layout;
    final String[] itemArray;

    MemberMenuItemClickListener(MainTopTabLayout2 layout, String[] itemArray) {
        this.layout = layout;
        this.itemArray = itemArray;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = view.getContext();
        // The adapter must hold ItemEntity objects; any other item type makes this cast throw.
        ItemEntity item = (ItemEntity) parent.getAdapter().getItem(position);
        // Items are matched by label text, not by position, so itemArray must hold the same
        // strings the menu adapter shows.
        if (itemArray[0].equals(item.getItemName())) {// 搜索群友
            context.startActivity(new Intent(context, SearchMemberActivity.class));
        } else if (itemArray[1].equals(item.getItemName())) {// 邀请好友
            if (PrefsHelper.getInstance().getUdidUserName() != null) {
                context.startActivity(new Intent(context, InviteToShareActivity.class));
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }
        // Runs for every tap, including names that match no label.
        if (layout.memberMenu != null && layout.memberMenu.isShowing()) {
            layout.memberMenu.dismiss();
        }
    }
}
