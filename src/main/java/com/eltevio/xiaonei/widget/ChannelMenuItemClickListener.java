/*
 * Item click handler for the channel menu. It compares the clicked item's name first with the
 * layout's channelTitle and then with itemArray entries 1 to 3, and opens the screen for the first
 * match. The menu is closed afterwards. The names are compared as text, so when two names are
 * equal the order of the checks decides.
 */
package com.eltevio.xiaonei.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.main.channel.AllChannelListActivity;
import com.eltevio.dgc.main.channel.OfficialChannelListActivity;
import com.eltevio.xiaonei.activity.CreateSectionActivity;

/**
 * 频道页右上角“+”菜单：（管理员）创建频道、全部频道、官方频道、我关注的频道
 */
class ChannelMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainTopTabLayout2 layout;
    final String[] itemArray;

    ChannelMenuItemClickListener(MainTopTabLayout2 layout, String[] itemArray) {
        this.layout = layout;
        this.itemArray = itemArray;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = view.getContext();
        ItemEntity item = (ItemEntity) parent.getAdapter().getItem(position);
        String name = item.getItemName();
        // channelTitle is checked before itemArray, so an item matching it always opens
        // CreateSectionActivity with from set to 0.
        if (name.equals(layout.channelTitle)) {// 创建频道
            Intent intent = new Intent(context, CreateSectionActivity.class);
            intent.putExtra("from", 0);
            context.startActivity(intent);
        } else if (itemArray[1].equals(name)) {// 全部频道（兴趣分类）
            // Type 0 opens the full channel list and type 2, below, the followed list, both
            // through AllChannelListActivity.
            openChannelList(context, name, 0);
        } else if (itemArray[2].equals(name)) {// 官方频道
            Intent intent = new Intent(context, OfficialChannelListActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("kind", "");
            context.startActivity(intent);
        } else if (itemArray[3].equals(name)) {// 我关注的频道
            openChannelList(context, name, 2);
        }
        // The menu is dismissed after every click, including a name that matched none of the
        // branches.
        if (layout.channelMenu != null && layout.channelMenu.isShowing()) {
            layout.channelMenu.dismiss();
        }
    }

    /**
     * Builds a NavigationType with the item name, the given type and an empty n_value. It is
     * wrapped in a Bundle under "bundle_key", and that bundle is passed as the "intent_key" extra.
     */
    private void openChannelList(Context context, String name, int type) {
        AppNavigationApi.NavigationType navigationType = new AppNavigationApi.NavigationType();
        navigationType.n_name = name;
        navigationType.type = type;
        navigationType.n_value = "";
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key", navigationType);
        Intent intent = new Intent(context, AllChannelListActivity.class);
        intent.putExtra("intent_key", bundle);
        context.startActivity(intent);
    }
}
