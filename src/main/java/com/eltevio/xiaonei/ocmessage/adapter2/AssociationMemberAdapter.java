/*
 * Binds association member records to list rows. createViewHolder inflates a row and records the
 * parent's context, and bind casts each item to a MemberItem and fills the row's views from it.
 * The stored context is reused by bindEntity for colors and image loading and by
 * MemberClickListener to open the member's profile, so a row must be created before any row is
 * bound or clicked. Each bind installs a new click listener carrying that row's member, replacing
 * the one left from the row's previous item.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

import selnotia.gamecommunity.R;

import java.util.Locale;

public class AssociationMemberAdapter extends ItemBinder {
    /**
     * Context of the last parent a row was inflated into; null until the first createViewHolder
     * call.
     */
    Context context;

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, Object entity) {
        // The casts assume the binder only receives MemberItem entities and holders it created
        // itself; anything else throws ClassCastException.
        bindEntity(((MemberViewHolder) holder), ((AssociationApi.MemberItem) entity));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateItemView(inflater, parent);
    }

    @NonNull
    protected MemberViewHolder inflateItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new MemberViewHolder(inflater.inflate(R.layout.association_member_item, parent, false));
    }

    protected void bindEntity(@NonNull MemberViewHolder holder, @NonNull AssociationApi.MemberItem entity) {
        // Name color has a fixed priority: a checked member is red even when its title is "0";
        // otherwise title "0" gets the gold resource color and every other title black.
        if (entity.isChecked()) {
            holder.nameView.setTextColor(Color.RED);
        } else if ("0".equals(entity.getTitle())) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.oc_gold_D7AE5C));
        } else {
            holder.nameView.setTextColor(Color.BLACK);
        }
        holder.nameView.setText(entity.getMobile());

        // Concatenating with "" turns a null avatar value into the text "null" instead of passing
        // null to the URL builder; the other arguments all come from the shared preferences
        // singleton.
        String imgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, entity.getAvatarUrl() + "",
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_ID");

        ImageLoader.load(context, imgUrl, holder.iconView);

        // The title must be a decimal integer string here, since Integer.valueOf throws
        // NumberFormatException otherwise, for example on a null or empty title.
        holder.tabLayout.showFlagsWithGender(entity.isChecked(), Integer.valueOf(entity.getTitle()), entity.getRole(), entity.getSort(), entity.getRemark());
        holder.introduceView.setText(entity.getName());
        // Creation time is stored in seconds and converted to milliseconds, e.g. 1,700,000,000
        // becomes 1,700,000,000,000; a relative label meaning "just now" is then shown as "online"
        // instead.
        String time = DateFormatter.formatRelativeTime(entity.getCreateTime() * 1000L);
        if (time.equals("刚刚")) {
            time = "在线";
        }
        holder.timeView.setText(String.format(Locale.CHINESE, time));
        holder.certificationView.setText(entity.getUid());
        // Only status 1 shows the V badge and the uid text; any other value hides both with GONE
        // so they take no space.
        if (entity.getStatus() == 1) {
            holder.vIconView.setVisibility(View.VISIBLE);
            holder.certificationView.setVisibility(View.VISIBLE);
        } else {
            holder.vIconView.setVisibility(View.GONE);
            holder.certificationView.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(new MemberClickListener(this, entity));

    }

    /**
     * Holds the row's child views, found once per inflated row so binding does not repeat the
     * lookups.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView certificationView, timeView, introduceView;
        ShapeImageView iconView;
        ImageView vIconView;
        FlagLinearLayout tabLayout;


        public MemberViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.tv_association_member_name);
            certificationView = itemView.findViewById(R.id.tv_association_member_certification);
            timeView = itemView.findViewById(R.id.tv_association_member_time);
            introduceView = itemView.findViewById(R.id.tv_association_member_introduce);
            iconView = itemView.findViewById(R.id.siv_association_member_icon);
            vIconView = itemView.findViewById(R.id.iv_association_member_v);
            tabLayout = itemView.findViewById(R.id.fl_association_member_tab);
        }
    }
}
