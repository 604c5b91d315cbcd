/*
 * Binds second-level replies from DynamicSubReplyApi into the same item_dynamic_reply layout used
 * for top-level replies, with a narrower set of features. The reply-count view is hidden, and
 * flags come from showLevelAndVip with no boss flag. Only praise and delete are reported, through
 * SubReplyPraiseClickListener and SubReplyDeleteClickListener, to the listener set by setListener.
 * ImageLoader uses the context captured in createSubReplyHolder, so a holder must be created
 * before any bind.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.DynamicSubReplyApi;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.dgc.ImageUrlBuilder;

import selnotia.gamecommunity.R;
import selnotia.fileio.DateFormatter;
import selnotia.widget.CommTextView;

public class DynamicSubReplyAdapter extends ItemBinder {
    private Context context;

    @NonNull
    protected SubReplyViewHolder createSubReplyHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        // Reusing the top-level reply layout keeps both lists alike. The praise-count view in that
        // layout is never looked up or filled here.
        return new SubReplyViewHolder(inflater.inflate(R.layout.item_dynamic_reply, parent, false));
    }

    protected void bindSubReply(@NonNull SubReplyViewHolder holder, @NonNull DynamicSubReplyApi entity) {
        // Uses the same avatar URL recipe as top-level replies: tx_id at 200 by 200 plus session
        // and device values from PrefsHelper.
        String iconUrl = ImageUrlBuilder.build(MainApplication.getAppContext(),
                R.string.comm_cut_img_url,
                entity.tx_id, 200, 200,
                false,
                PrefsHelper.getInstance().getAppName(),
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
        ImageLoader.load(context, iconUrl, holder.userIcon);
        holder.userName.setText(entity.user_name);
        holder.replyContent.setText(entity.content);
        // Seconds are widened to milliseconds in long arithmetic before formatting, so large
        // timestamps do not overflow int.
        holder.replyTime.setText(DateFormatter.formatRelativeTime(entity.reply_time_i * 1000L));
        // This binder gives the count view no text or listener, so it is hidden. Doing this on
        // every bind matters because holders are recycled.
        holder.replyNum.setVisibility(View.GONE);
        holder.praiseIcon.setImageResource(entity.isPraise ? R.drawable.had_praise : R.drawable.normal_praise);
        holder.praiseIcon.setOnClickListener(new SubReplyPraiseClickListener(this, entity));
        holder.flowLayout.showLevelAndVip(entity.pm, entity.user_level, entity.vip);
        // The delete listener is attached on every bind. This method never changes the button's
        // visibility, so whether it shows depends on the inflated layout.
        holder.deleteButton.setOnClickListener(new SubReplyDeleteClickListener(this, entity));
    }

    public static class SubReplyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ShapeImageView userIcon;
        FlagLinearLayout flowLayout;
        ImageView praiseIcon;
        CommTextView replyContent;
        TextView replyTime;
        TextView replyNum;
        TextView userName;
        TextView deleteButton;

        public SubReplyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            userIcon = rootView.findViewById(R.id.siv_user_icon);
            flowLayout = rootView.findViewById(R.id.flowlayout);
            praiseIcon = rootView.findViewById(R.id.iv_praise);
            replyContent = rootView.findViewById(R.id.tv_reply_content);
            replyTime = rootView.findViewById(R.id.tv_reply_time);
            replyNum = rootView.findViewById(R.id.tv_reply_num);
            userName = rootView.findViewById(R.id.tv_user_name);
            deleteButton = rootView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Stays null until setListener is called, and both click listeners check it and then do
     * nothing.
     */
    DynamicSubReplyListener listener;

    public void setListener(DynamicSubReplyListener listener) {
        this.listener = listener;
    }

    public interface DynamicSubReplyListener {
        void onPraise(DynamicSubReplyApi replyApi);

        void onDelete(DynamicSubReplyApi replyApi);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createSubReplyHolder(inflater, parent);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object entity) {
        bindSubReply((SubReplyViewHolder) holder, (DynamicSubReplyApi) entity);
    }
}
