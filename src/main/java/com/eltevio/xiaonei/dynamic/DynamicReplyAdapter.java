/*
 * Binds top-level replies to a post in a multitype list, filling avatar, name, flags, content,
 * time, counts and a delete button from a DynamicReplyApi. The create step records the parent's
 * context, which bindReply and openReplyDetail both need, so a holder must be created before any
 * bind. A praise tap goes through PraiseClickListener to the listener set by setListener. A tap on
 * the content calls openReplyDetail directly. The reply count and the delete button get their own
 * click listeners, each built from this adapter and the entity. The dynamicId given at
 * construction is used only when the detail screen is opened.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.DynamicReplyApi;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.dgc.ImageUrlBuilder;

import selnotia.gamecommunity.R;
import selnotia.fileio.DateFormatter;
import selnotia.widget.CommTextView;

public class DynamicReplyAdapter extends ItemBinder {
    private Context context;
    private int dynamicId;

    public DynamicReplyAdapter(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    @NonNull
    protected ReplyViewHolder createReplyHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new ReplyViewHolder(inflater.inflate(R.layout.item_dynamic_reply, parent, false));
    }

    protected void bindReply(@NonNull ReplyViewHolder holder, @NonNull DynamicReplyApi entity) {
        // The avatar URL is built from the reply's tx_id at 200 by 200, together with session and
        // device values read from PrefsHelper on every bind.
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
        // Only a vip value of exactly 1 gets the gold name colour. Every other value falls back to
        // the fixed colour parsed from the hex string.
        if (entity.vip == 1) {
            holder.userName.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
        } else {
            holder.userName.setTextColor(Color.parseColor("#ff787878"));
        }
        holder.userName.setText(entity.user_name);
        holder.replyContent.setText(entity.content);
        // reply_time_i is in seconds, and multiplying by 1000L makes the arithmetic long. A value
        // such as 1,700,000,000 becomes 1,700,000,000,000 milliseconds instead of overflowing int.
        holder.replyTime.setText(DateFormatter.formatRelativeTime(entity.reply_time_i * 1000L));
        holder.replyNum.setText("回复 " + entity.sub_reply_num);
        holder.replyNum.setOnClickListener(new ReplyNumClickListener(this, entity));
        holder.replyContent.setOnClickListener(new ReplyContentClickListener(this, entity));
        holder.praiseIcon.setImageResource(entity.isPraise ? R.drawable.had_praise : R.drawable.normal_praise);
        holder.praiseIcon.setOnClickListener(new PraiseClickListener(this, entity));
        holder.flowLayout.showStatusFlags(entity.is_boss, entity.pm, entity.user_level, entity.vip);
        // praise_num is a string that must parse as an integer. A count of zero or below shows
        // blank, and a null or non-numeric value makes parseInt throw NumberFormatException.
        holder.praiseNum.setText(Integer.parseInt(entity.praise_num) > 0 ? entity.praise_num : "");
        int sPM = PrefsHelper.getInstance().getSPm();
        // The delete button shows when the stored SUdid equals the reply's uid, or when the stored
        // SPm is -2 or 0. With any other SPm it is hidden on other users' replies.
        if (PrefsHelper.getInstance().getSUdid().equals(entity.uid) || sPM == -2 || sPM == 0) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, entity));
    }

    /**
     * Starts DynamicReplyDetailActivity with the post id and the reply as extras, using request
     * code 95 so the result returns to the hosting activity. The cast needs the context captured
     * in createReplyHolder to be a DynamicDetailInfoActivity, or it throws ClassCastException.
     */
    void openReplyDetail(DynamicReplyApi replyApi) {
        Intent intent = new Intent(context, DynamicReplyDetailActivity.class);
        intent.putExtra("extra_data_dynamic_id", dynamicId);
        intent.putExtra("extra_data_primary_reply", replyApi);
        DynamicDetailInfoActivity dynamicDetailInfoActivity = (DynamicDetailInfoActivity) context;
        dynamicDetailInfoActivity.startActivityForResult(intent, 95);
    }

    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ShapeImageView userIcon;
        FlagLinearLayout flowLayout;
        ImageView praiseIcon;
        CommTextView replyContent;
        TextView replyTime;
        TextView replyNum;
        TextView userName;
        TextView praiseNum;
        TextView deleteButton;

        public ReplyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            userIcon = rootView.findViewById(R.id.siv_user_icon);
            flowLayout = rootView.findViewById(R.id.flowlayout);
            praiseIcon = rootView.findViewById(R.id.iv_praise);
            replyContent = rootView.findViewById(R.id.tv_reply_content);
            replyTime = rootView.findViewById(R.id.tv_reply_time);
            replyNum = rootView.findViewById(R.id.tv_reply_num);
            userName = rootView.findViewById(R.id.tv_user_name);
            praiseNum = rootView.findViewById(R.id.tv_praise_num);
            deleteButton = rootView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Stays null until setListener is called, and PraiseClickListener checks it, so praise taps
     * are dropped until then.
     */
    DynamicReplyListener listener;

    public void setListener(DynamicReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the hosting screen supplies for praise, delete and user taps. onClick receives a
     * user id string, not a reply.
     */
    public interface DynamicReplyListener {
        void onPraise(DynamicReplyApi replyApi);

        void onDelete(DynamicReplyApi replyApi);

        void onClick(String userID);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createReplyHolder(inflater, parent);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object entity) {
        bindReply((ReplyViewHolder) holder, (DynamicReplyApi) entity);
    }
}
