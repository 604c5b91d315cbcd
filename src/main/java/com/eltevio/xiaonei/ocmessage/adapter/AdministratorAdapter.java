/*
 * Binds a list of administrator entries to list rows, each showing an avatar, flag badges, a
 * relative time and a verified mark. Rows are recycled through a ViewHolder stored as the row's
 * tag, so inflation and view lookups happen once per row view. Each bind sets every field,
 * including visibility and colour, because a recycled row keeps the state of the item it last
 * showed. Taps on a row go to an AdministratorClickListener built for that item.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.ImageLoader;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.Locale;

public class AdministratorAdapter extends BaseAdapter {
    Context context;
    private ArrayList<AssociationApi.AdministratorItem> items;

    public AdministratorAdapter(Context context, ArrayList<AssociationApi.AdministratorItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override

    public int getCount() {
        // A null list is treated as empty rather than throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            convertView = View.inflate(context, R.layout.member_normal_item, null);
            viewHolder.icon = (ShapeImageView) convertView.findViewById(R.id.siv_member_normal_icon);
            viewHolder.vLogo = (ImageView) convertView.findViewById(R.id.iv_member_normal_v);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_member_normal_name);
            viewHolder.certification = (TextView) convertView.findViewById(R.id.tv_member_normal_certification);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_member_normal_time);
            viewHolder.introduce = (TextView) convertView.findViewById(R.id.tv_association_member_introduce);
            viewHolder.flags = (FlagLinearLayout) convertView.findViewById(R.id.fl_member_normal_tab);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AssociationApi.AdministratorItem item = items.get(position);
        // The title must be a numeric string, because Integer.valueOf throws NumberFormatException
        // otherwise.
        viewHolder.flags.showFlagsWithGender(item.isChecked(), Integer.valueOf(item.getTitle()), item.getRole(), item.getSort(), item.getRemark());
        // Builds the avatar URL from the cut-image template plus the session and device values
        // stored in PrefsHelper.
        String avatarUrl = ImageUrlBuilder.build(
                context, R.string.comm_cut_img_url,
                item.getAvatarUrl(), PrefsHelper.getInstance().getAppName(),
                PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER,
                "example_app");
        ImageLoader.load(context, avatarUrl, viewHolder.icon);
        viewHolder.introduce.setText(item.getName());
        viewHolder.certification.setText(item.getUid());
        // createTime is in seconds and is multiplied by 1000L to get milliseconds; the long
        // literal keeps the product from overflowing int.
        String time = DateFormatter.formatRelativeTime(item.getCreateTime() * 1000L);
        // A just-now result is relabelled as online.
        if (time.equals("刚刚")) {
            time = "在线";
        }
        viewHolder.time.setText(String.format(Locale.CHINESE, time));
        // Status 1 shows both the verified icon and the certification text; every other status
        // hides them, which also clears them on recycled rows.
        if (item.getStatus() == 1) {
            viewHolder.vLogo.setVisibility(View.VISIBLE);
            viewHolder.certification.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vLogo.setVisibility(View.GONE);
            viewHolder.certification.setVisibility(View.GONE);
        }
        // Name colour is red for checked items, gold for title "0" and black otherwise; the
        // checked test takes priority.
        if (item.isChecked()) {
            viewHolder.name.setTextColor(Color.RED);
        } else {
            if ("0".equals(item.getTitle()))
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.oc_gold_D7AE5C));
            else
                viewHolder.name.setTextColor(Color.BLACK);
        }
        viewHolder.name.setText(item.getMobile());
        // A new listener is attached on every bind, so a recycled row never keeps the previous
        // item's handler.
        convertView.setOnClickListener(new AdministratorClickListener(this, item));
        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById when a row is reused.
     */
    static class ViewHolder {
        ShapeImageView icon;
        ImageView vLogo;
        TextView name;
        TextView certification;
        TextView time;
        TextView introduce;
        FlagLinearLayout flags;
    }
}
