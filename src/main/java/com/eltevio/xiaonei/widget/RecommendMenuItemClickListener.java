/*
 * Handles taps in the recommend page's "more" menu by comparing the tapped item's name against the
 * labels in itemArray, in order, and acting on the first match. Refresh goes out as an event;
 * search, scan, community sharing and recommend-page settings each start an activity, and sharing
 * sends users with no stored udid user name to login instead. After any tap the owning
 * MainTopTabLayout2's recommend menu is dismissed if it is showing.
 */
package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.ZXingScannerActivity;
import com.eltevio.dgc.channel.RecommendConfigurationActivity;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.event.PostsRefreshEvent;
import com.eltevio.dgc.personal.invite_share.InviteToShareActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.activity.SoulChangeActivity;
import com.eltevio.xiaonei.home.HotPostsFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐页右上角“更多”菜单：刷新、搜索、扫一扫、分享社区、（管理员）推荐页设置
 */
class RecommendMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainTopTabLayout2 layout;
    final String[] itemArray;

    RecommendMenuItemClickListener(MainTopTabLayout2 layout, String[] itemArray) {
        this.layout = layout;
        this.itemArray = itemArray;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = view.getContext();
        // The adapter must hold ItemEntity objects or this cast throws.
        ItemEntity item = (ItemEntity) parent.getAdapter().getItem(position);
        // Comparisons stop at the first match, so later indexes of itemArray are only read when
        // every earlier label fails to match; up to five labels are read.
        if (itemArray[0].equals(item.getItemName())) {// 刷新
            // Nothing is reloaded here; the event carries the HotPostsFragment class name and is
            // left to whatever subscribes to PostsRefreshEvent.
            EventBus.getDefault().post(new PostsRefreshEvent(HotPostsFragment.class.getName()));
        } else if (itemArray[1].equals(item.getItemName())) {// 搜索
            context.startActivity(new Intent(context, SoulChangeActivity.class));
        } else if (itemArray[2].equals(item.getItemName())) {// 扫一扫
            context.startActivity(new Intent(context, ZXingScannerActivity.class));
        } else if (itemArray[3].equals(item.getItemName())) {// 分享社区：登录后邀请好友
            // A null stored user name is taken as not logged in.
            if (PrefsHelper.getInstance().getUdidUserName() != null) {
                context.startActivity(new Intent(context, InviteToShareActivity.class));
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        } else if (itemArray[4].equals(item.getItemName())) {// 推荐页设置（管理员）
            context.startActivity(new Intent(context, RecommendConfigurationActivity.class));
        }
        // Runs after every tap, whether or not a label matched.
        if (layout.recommendMenu != null && layout.recommendMenu.isShowing()) {
            layout.recommendMenu.dismiss();
        }
    }
}
