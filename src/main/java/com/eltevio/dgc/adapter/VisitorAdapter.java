/*
 * Binds visitor records into list rows, recycling row views through a holder. The mode chosen at
 * construction decides what each row shows. In mode 0 a row shows a delete button, visible only
 * for some permission values read from PrefsHelper, wired to a VisitorDeleteClickListener given
 * this adapter and the row's visitor. In any other mode a row shows the visit time and the gag
 * label when getDisabletalk is '1'. A deletion callback can be registered with setOnDeleteListener
 * and is kept in a field.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.VisitorInfo;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.waychel.tools.widget.CircleImageView;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class VisitorAdapter extends BaseAdapter {
    private Context context;
    private List<VisitorInfo> visitors;
    /**
     * Fixed at construction; getView treats 0 as one row variant and every other value as the
     * second.
     */
    private int mode;

    public VisitorAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        visitors = new ArrayList<>();
    }

    /**
     * A null list adds nothing, and an empty one adds nothing either; the list is refreshed either
     * way.
     */
    public void addVisitors(List<VisitorInfo> append) {
        if (append != null) {
            visitors.addAll(append);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears before copying, so a null replacement leaves the list empty.
     */
    public void replaceVisitors(List<VisitorInfo> replacement) {
        visitors.clear();
        if (replacement != null) {
            visitors.addAll(replacement);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visitors != null ? visitors.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return visitors.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitorViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.support_posted_item, null);
            holder = new VisitorViewHolder();
            holder.levelFlag = (FlagLinearLayout) convertView.findViewById(R.id.dj_ll);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.support_user_tx);
            holder.name = (TextView) convertView.findViewById(R.id.support_user_name);
            holder.time = (TextView) convertView.findViewById(R.id.support_time);
            holder.gagLabel = (TextView) convertView.findViewById(R.id.support_user_gag);
            holder.visitorFlag = (FlagLinearLayout) convertView.findViewById(R.id.visitor_flag_ll);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_tv);
            convertView.setTag(holder);
        } else {
            holder = (VisitorViewHolder) convertView.getTag();
        }
        VisitorInfo visitor = visitors.get(position);
        // A vip value of 0 gets the dark name color and the plain level badge; any other value
        // gets orange and the VIP level badge.
        if (visitor.getVip() == 0) {
            holder.name.setTextColor(Color.parseColor("#363A43"));
            holder.levelFlag.setLevelView(visitor.getUser_level());
        } else {
            holder.name.setTextColor(Color.parseColor("#ff7800"));
            holder.levelFlag.setLevelWithVipView(visitor.getUser_level());
        }
        // A missing id or the id '0' falls back to the default head drawable, set as background,
        // instead of building a URL.
        if (visitor.getTx_id() == null || visitor.getTx_id().equals("0")) {
            holder.avatar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
            Glide.with(context).load((String) null).into(holder.avatar);
        } else {
            String avatarUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, visitor.getTx_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            Glide.with(context).load(avatarUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatar);
        }
        holder.name.setText("" + visitor.getName());
        // Mode 0 only recolors the time view and never sets its text; the delete button is visible
        // only when getSPm returns 0 or -2.
        if (mode == 0) {
            holder.time.setTextColor(context.getResources().getColor(R.color.white));
            holder.visitorFlag.setVisibility(View.GONE);
            if (PrefsHelper.getInstance().getSPm() != 0 && PrefsHelper.getInstance().getSPm() != -2) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            // A new listener per bind keeps a recycled row's delete button tied to the visitor it
            // currently shows.
            holder.deleteButton.setOnClickListener(new VisitorDeleteClickListener(this, visitor));
        } else {
            holder.visitorFlag.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            // save_time is in seconds; holding it in a long keeps saveTime * 1000 in long
            // arithmetic when scaling to milliseconds.
            long saveTime = visitor.getSave_time();
            holder.time.setText("" + DateFormatter.formatRelativeTime(saveTime * 1000));
            // getDisabletalk must not return null. When it is '1' the label is shown and the name
            // is limited to 8 ems; otherwise the label is hidden and the name gets 10.
            if(visitor.getDisabletalk().equals("1")){
                holder.gagLabel.setVisibility(View.VISIBLE);
                holder.name.setMaxEms(8);
            }else{
                holder.gagLabel.setVisibility(View.GONE);
                holder.name.setMaxEms(10);
            }
        }

        return convertView;
    }

    class VisitorViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView time;
        FlagLinearLayout visitorFlag;
        FlagLinearLayout levelFlag;
        TextView deleteButton;
        TextView gagLabel;
    }


    /**
     * Set through setOnDeleteListener; null until a listener is registered.
     */
    OnVisitorDeleteListener deleteListener;

    public interface OnVisitorDeleteListener {
        void onDelete(VisitorInfo visitor);
    }

    public void setOnDeleteListener(OnVisitorDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
