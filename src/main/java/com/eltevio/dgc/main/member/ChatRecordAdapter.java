/*
 * Feeds chat records into a ListView row layout, reusing rows through a ViewHolder kept in each
 * row's tag. chatType selects the layout: 0 shows both participants with two avatars and names,
 * while any other value shows one user and hides the second side. Each row gets avatar URLs built
 * by ImageUrlBuilder from a record id plus PrefsHelper values, loaded with Glide. It also gets a
 * relative time, the message text, and a click listener built from this adapter and its record.
 */
package com.eltevio.dgc.main.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.AllChatRecord;
import com.eltevio.dgc.entity.Constants;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.CommTextView;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

import java.util.List;

public class ChatRecordAdapter extends BaseAdapter {

    final Context context;
    private final List<AllChatRecord.ListBean> records;
    /**
     * Defaults to 0, the two-participant layout, until setChatType is called.
     */
    private int chatType;

    public ChatRecordAdapter(Context context, List<AllChatRecord.ListBean> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Read on every getView call, so rows drawn after this call use the new layout.
     */
    public void setChatType(int type) {
        this.chatType = type;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public AllChatRecord.ListBean getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list positions rather than records.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no row is available for reuse, so one is inflated and its child views
        // are looked up once and stored in the tag; a recycled row just fetches the holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_record, viewGroup, false);
            holder = new ViewHolder();
            holder.avatarA = (ShapeImageView) view.findViewById(R.id.iv_usr_a);
            holder.avatarB = (ShapeImageView) view.findViewById(R.id.iv_usr_b);
            holder.nameA = (TextView) view.findViewById(R.id.tv_usr_a);
            holder.nameB = (TextView) view.findViewById(R.id.tv_usr_b);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.content = (CommTextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AllChatRecord.ListBean item = getRecord(i);
        if (chatType == 0) {
            // The second avatar and name are made visible on every bind, because a row reused
            // after the single-user branch may have them set to GONE.
            holder.avatarB.setVisibility(View.VISIBLE);
            holder.nameB.setVisibility(View.VISIBLE);
            // Avatar A uses the record's from id and avatar B its to id; all other URL parts are
            // the same PrefsHelper values.
            String urlA = ImageUrlBuilder.build(context
                    , R.string.comm_cut_img_url
                    , item.getFrom_tx_id()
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
            String urlB = ImageUrlBuilder.build(context
                    , R.string.comm_cut_img_url
                    , item.getTo_tx_id()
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
            // Both loads cache on disk with DiskCacheStrategy.ALL and skip Glide's transition, so
            // recycled rows swap images without animating.
            Glide.with(context).load(urlA).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.avatarA);
            Glide.with(context).load(urlB).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.avatarB);
            holder.nameA.setText(item.getFrom_user_name());
            holder.nameB.setText(item.getTo_user_name());
        } else {
            holder.avatarB.setVisibility(View.GONE);
            holder.nameB.setVisibility(View.GONE);
            // Single-user mode uses the record's own tx id for the only avatar, and its user name
            // for the only name.
            String urlA = ImageUrlBuilder.build(context
                    , R.string.comm_cut_img_url
                    , item.getTx_id()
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
            Glide.with(context).load(urlA).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.avatarA);
            holder.nameA.setText(item.getUser_name());
        }
        // The stored time is scaled by 1000 before formatting. The long literal makes the product
        // long, so a value such as 3,000,000 gives 3,000,000,000 without passing the int limit of
        // 2,147,483,647.
        holder.time.setText(DateFormatter.formatRelativeTime(item.getSave_time_i() * 1000L));
        holder.content.setText(item.getMsgX());
        // A new ChannelStepListener with this adapter and the row's record replaces any listener
        // left from the row's previous use.
        view.setOnClickListener(new ChannelStepListener(this, item));
        return view;
    }

    private class ViewHolder {
        ShapeImageView avatarA;
        ShapeImageView avatarB;
        TextView nameA;
        TextView nameB;
        TextView time;
        CommTextView content;
    }

}
