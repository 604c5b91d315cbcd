/*
 * Shows a fixed list of six member-management entries in a ListView through the nested
 * ItemAdapter, and passes item clicks to MemManageItemClickListener with this activity.
 * ItemAdapter reuses rows through a ViewHolder stored in each row's tag and writes only the title.
 * ManageItem pairs a title with a description, and every entry here leaves the description null.
 */
package com.eltevio.dgc.activity;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.ThemeUtil;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityMemManageActivity extends BaseFragmentActivity {
    @Override
    protected void initContentView() {
        //切换状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);//状态栏
            tintManager.setNavigationBarTintEnabled(true);//导航栏
            if(ThemeUtil.setStatusBarDarkMode(this , true) || ThemeUtil.setStatusBarDarkIcon(this , true))
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            else
                tintManager.setStatusBarTintResource(R.color.black);
        }

        setContentView(R.layout.activity_community_mem_manage);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new MemManageBackClickListener(this));//finish
        ListView listView = (ListView) findViewById(R.id.lv_manage_items);//会员管理 - 项目列表

        // Insertion order is row order, so a click position maps straight into this list: 0 is the
        // first entry and 5 is the last.
        List<ManageItem> memManageItemDataSource = new ArrayList<>();

        memManageItemDataSource.add(new ManageItem("加V审核", null));
        memManageItemDataSource.add(new ManageItem("会员管理", null));
        memManageItemDataSource.add(new ManageItem("违规用户", null));
        memManageItemDataSource.add(new ManageItem("审核私信", null));
        memManageItemDataSource.add(new ManageItem("加群审核", null));
        memManageItemDataSource.add(new ManageItem("群发私聊", null));

        listView.setAdapter(new ItemAdapter(memManageItemDataSource));
        listView.setOnItemClickListener(new MemManageItemClickListener(this));
    }

    @Override
    protected void initData() {
    }

    /**
     * Adapts a list of ManageItem to rows inflated from adapter_community_manage_type_one.
     */
    static class ItemAdapter extends BaseAdapter {
        private List<ManageItem> items;

        public ItemAdapter(List<ManageItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty. ListView asks only for positions below getCount, so it
            // never reaches getItem or getView with a null list.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, because items carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already holds its ViewHolder in the tag, so inflation and
            // findViewById happen only for new rows.
            if (convertView == null) {
                // Passing attachToRoot false lets the ListView add the row itself while the parent
                // still supplies layout params.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_community_manage_type_one, parent, false);
                holder = new ViewHolder();

                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ManageItem manageItem = items.get(position);
            String title = manageItem.title;
            // Only the title is written; descView is looked up but keeps whatever text the layout
            // gives it.
            holder.titleView.setText(title);

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView descView;
        }
    }

    /**
     * Plain holder for one row's title and description; both fields are public and mutable.
     */
    static class ManageItem {
        public String title;
        public String desc;
        public ManageItem(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
    }
}
