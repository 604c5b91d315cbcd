/*
 * Binds a list of member entries to list rows, reusing each row's views through a ViewHolder kept
 * in the row's tag. Each row shows an avatar fetched by Glide from a URL built with the user's tx
 * id and values read from PrefsHelper, plus name, relative time, status flags and location. A
 * section title with a count appears on the first row and wherever the manager flag changes from
 * the row above. The counts are read in getView, so the setters should be called before rows are
 * drawn. updateUsers only swaps fields, so the caller must still notify the list view to redraw.
 */
package com.eltevio.dgc.main.member;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.MemberTab;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

import java.util.List;
import java.util.Locale;

public class MemberAdapter extends BaseAdapter {

    /**
     * getCount, getUser and getView all index straight into this list, so it must be non-null.
     */
    private List<MemberTab.UserListBean> users;
    /**
     * Stays 0 until setManagerCount is called, and only appears in section titles.
     */
    private int managerCount;
    private int memberCount;
    final Context context;
    /**
     * When true, every row hides its section title.
     */
    private boolean hideSectionTitles;

    public MemberAdapter(List<MemberTab.UserListBean> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public MemberTab.UserListBean getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false);
            holder.avatar = (ShapeImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nick = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.online = (TextView) convertView.findViewById(R.id.tv_online);
            holder.itemName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tagLayout = (FlagLinearLayout) convertView.findViewById(R.id.fl_tag);
            holder.vLogo = (ImageView) convertView.findViewById(R.id.iv_v_logo);
            holder.authNames = (TextView) convertView.findViewById(R.id.tv_auth_names);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MemberTab.UserListBean item = users.get(position);
        // && binds tighter than ||, so the title hides when titles are off or the manager flag
        // matches the previous row's; for [manager, manager, member], titles show at rows 0 and 2,
        // which works only when managers are grouped together.
        if (position != 0 && getUser(position - 1).isManager() == item.isManager() || hideSectionTitles) {
            holder.itemName.setVisibility(View.GONE);
        } else {
            holder.itemName.setVisibility(View.VISIBLE);
            holder.itemName.setText(item.isManager() ? String.format(Locale.CHINESE, "管理员（%d人）", managerCount) :
                    String.format(Locale.CHINESE, "成员（%d人）", memberCount));
        }

        // Only an auth_status of 1 shows the verified logo; an empty or null value hides it.
        if (!TextUtils.isEmpty(item.auth_status)) {
            holder.vLogo.setVisibility((Integer.parseInt(item.auth_status) == 1) ? View.VISIBLE : View.GONE); // 判断用户认证vip

        } else {
            holder.vLogo.setVisibility(View.GONE); // 判断用户认证vip

        }


        final String head = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, String.valueOf(item.getTx_id())
                , PrefsHelper.getInstance().getAppName()
                , PrefsHelper.getInstance().getOcId()
                , PrefsHelper.getInstance().getOcSId()
                , PrefsHelper.getInstance().getSId()
                , PrefsHelper.getInstance().getSUdid()
                , PrefsHelper.getInstance().getAppKind()
                , PrefsHelper.getInstance().getSIbgVer()
                , PrefsHelper.getInstance().getNetStatus()
                , PrefsHelper.getInstance().getLatitude()
                , PrefsHelper.getInstance().getAddress()
                , PrefsHelper.getInstance().getLongitude()
                , Constants.XQ_INNER_VER, "example_app");

        // Loads with no transition animation and caches on disk at every level; into() also
        // cancels any request still pending for this recycled view.
        Glide.with(context)
                .load(head)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.avatar);

        holder.nick.setText(item.getUser_name());

        // The 1000L forces long math, so 1,500,000,000 seconds becomes 1,500,000,000,000 ms
        // without int overflow.
        String lastLoginTime = DateFormatter.formatRelativeTime(item.getCreate_time() * 1000L);
        // The formatter's "just now" result is shown as "online" instead.
        if (lastLoginTime.equals("刚刚")) {
            lastLoginTime = "在线";
        }
        holder.online.setText(String.format(Locale.CHINESE, "" + lastLoginTime));

        // Every branch sets the name color, because a recycled row would otherwise keep another
        // user's gold color; managers pass 0 as the second flag argument, everyone else -1.
        if (item.isManager()) {
            holder.nick.setTextColor(Color.BLACK);
            holder.tagLayout.showStatusFlags(item.is_boss, 0, item.user_level, item.getVip());
        } else {
            if (item.getVip() == 0) {
                holder.nick.setTextColor(Color.BLACK);
                holder.tagLayout.showStatusFlags(item.is_boss, -1, item.user_level, item.getVip());
            } else {
                holder.nick.setTextColor(Color.parseColor("#D7AE5C"));
                holder.tagLayout.showStatusFlags(item.is_boss, -1, item.user_level, item.getVip());
            }
        }

        // The separator is added only when an auth name exists, so entries without one show just
        // the location.
        if (TextUtils.isEmpty(item.auth_name)) {
            holder.authNames.setText(item.getLoc_addr());
        } else {
            holder.authNames.setText(item.auth_name + "  ·  " + item.getLoc_addr());
        }


        // A new listener bound to this item replaces the one from the row's earlier user.
        convertView.setOnClickListener(new UserClickListener(this, item));
        return convertView;
    }

    public void setManagerCount(int managerCount) {
        this.managerCount = managerCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void updateUsers(List<MemberTab.UserListBean> users, boolean hideSectionTitles) {
        this.users = users;
        this.hideSectionTitles = hideSectionTitles;
    }

    class ViewHolder {
        ShapeImageView avatar;
        TextView nick;
        TextView online;
        TextView itemName;
        FlagLinearLayout tagLayout;
        ImageView vLogo;
        TextView authNames;
    }
}
