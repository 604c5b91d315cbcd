/*
 * Binds PostsSimpleInfo items to list rows: it fills user, cover, stats, price, rating, discount,
 * flags and time views, and attaches click listeners built with this binder and the item.
 * createViewHolder stores the parent's context and a LoadingDialog, which bind, openPost and
 * followUser then rely on, so a holder must be created before any of them runs. openPost starts
 * the post screen for an id. followUser shows the dialog, sends addFollow through RxJava tied to
 * the activity lifecycle, and passes the result to a FollowSubscriber.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.date.widget.GradeSmallStarView;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import selnotia.widget.LoadingDialog;

import selnotia.fileio.DateFormatter;
import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

/**
 * One binder instance serves every row, so its fields hold whatever the most recently created
 * holder set.
 */
public class PostsSimpleViewBinder extends ItemBinder<PostsSimpleInfo, PostsSimpleViewBinder.PostsSimpleViewHolder> {

    /**
     * Set from the parent in createViewHolder and used by bind, openPost and followUser; it stays
     * null until the first holder is created.
     */
    private Context context;
    /**
     * Recreated with each createViewHolder call for the current context; followUser shows it
     * before sending the follow request.
     */
    LoadingDialog loadingDialog;

    @Override
    @NonNull
    protected PostsSimpleViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        loadingDialog = new LoadingDialog(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new PostsSimpleViewHolder(inflater.inflate(R.layout.list_item_little_video, parent, false));
    }

    @Override
    protected void bind(@NonNull PostsSimpleViewHolder holder, @NonNull final PostsSimpleInfo data) {
        // Only a vip value of 1 gets the gold colour; every other value, including 0, falls back
        // to the fixed colour parsed from the hex string.
        if (data.getVip() == 1) {
            holder.userNameView.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
        } else {
            holder.userNameView.setTextColor(Color.parseColor("#ff787878"));
        }
        holder.userNameView.setText(data.getUser_name());
        // Avatar URL for tx_id at 200 by 200, built with the shared app and device values read
        // from PrefsHelper; the cover URL below uses the same values at 500 by 500.
        String iconUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, data.getTx_id(), 200, 200, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(context, iconUrl, holder.userIconView);
        String imageUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, data.getCover_img_id(), 500, 500, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(context, imageUrl, holder.coverImgView);
        // Rows are recycled, so both branches set visibility: an empty or null summary hides the
        // text, and a GONE left by an earlier item is undone before the new text is set.
        if (TextUtils.isEmpty(data.getContent_simple())) {
            holder.descView.setVisibility(View.GONE);
        } else {
            if (holder.descView.getVisibility() == View.GONE) {
                holder.descView.setVisibility(View.VISIBLE);
            }
            holder.descView.setText(data.getContent_simple());
        }
        // Builds the stats line and skips zero counts: read 12, praise 0 and replies 3 give "12 查看
        // 3 评论". read_num and praise_num are strings that must parse as integers, or parseInt
        // throws NumberFormatException.
        StringBuilder builder = new StringBuilder();
        if (Integer.parseInt(data.getRead_num()) > 0) {
            builder.append(data.getRead_num()).append(" 查看 ");
        }
        if (Integer.parseInt(data.getPraise_num()) > 0) {
            builder.append(data.getPraise_num()).append(" 点赞  ");
        }
        // The test adds sub_reply_num, but only getReply_num is printed: 0 replies with 2
        // sub-replies appends "0 评论".
        if (data.getReply_num() + data.sub_reply_num > 0) {
            builder.append(data.getReply_num()).append(" 评论");
        }
        holder.otherInfoView.setText(builder);
        // Listeners are replaced on every bind so a recycled row acts on its current item; the
        // follow listener also gets the holder.
        holder.rootView.setOnClickListener(new PostClickListener(this,data));
        holder.descView.setOnClickListener(new CoverClickListener(this,data));
        holder.addConcernView.setOnClickListener(new FollowClickListener(this,data, holder));
        String ownUid = PrefsHelper.getInstance().getSUdid();
        // Hidden when already followed or when the item's uid equals the stored getSUdid value;
        // otherwise it is shown again, since an earlier item may have hidden it.
        if (data.is_follow || ownUid.equals(data.getUid())) {
            holder.addConcernView.setVisibility(View.GONE);
        } else {
            holder.addConcernView.setVisibility(View.VISIBLE);
            holder.addConcernView.setText("关注");
        }
        holder.priceView.setText("￥" + data.getPay_value());
        holder.starView.setGrade(data.order_score);
        // The discount fraction is multiplied by 10.0, so a discount of 0.5 shows as 会员5.0折.
        holder.vipDiscountView.setText("会员" + data.vip_discount * 10.0 + "折");
        holder.flagsLayout.showStatusFlags(data.is_boss, data.getPm(), data.getUser_level(), data.getVip());
        // auth_status must be empty or an integer string; only 1 shows the V logo and puts
        // auth_name before the time, and every other path hides the logo.
        if (!TextUtils.isEmpty(data.auth_status)) {
            if (Integer.parseInt(data.auth_status) == 1) {
                holder.vLogoView.setVisibility(View.VISIBLE);
                // create_time_i is in seconds; multiplying by the long literal 1000L gives
                // milliseconds in long arithmetic, so large timestamps cannot overflow int.
                holder.authNameView.setText(data.auth_name + "  " + DateFormatter.formatRelativeTime(data.create_time_i * 1000L));
            } else {
                holder.authNameView.setText(DateFormatter.formatRelativeTime(data.create_time_i * 1000L));
                holder.vLogoView.setVisibility(View.GONE);
            }
        } else {
            holder.authNameView.setText(DateFormatter.formatRelativeTime(data.create_time_i * 1000L));
            holder.vLogoView.setVisibility(View.GONE);
        }

    }
    /**
     * Starts LbbsPostViewActivity from the stored context, with the id under the extra key
     * post_id.
     */
    final void openPost(String postId){
        Intent intent = new Intent(context, LbbsPostViewActivity.class);
        intent.putExtra("post_id", postId);
        context.startActivity(intent);
    }
    /**
     * The cast requires context to be a BaseFragmentActivity, or it throws ClassCastException;
     * bindToLifecycle ties the request to that activity's lifecycle. FollowSubscriber gets this
     * binder, the item and the button.
     */
    final void followUser(String uid, final TextView followBtn,PostsSimpleInfo data) {
        loadingDialog.showLoading("正在关注中...");
        ApiClient.getMainApi()
                .addFollow(uid)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(((BaseFragmentActivity) context).bindToLifecycle())
                .subscribe(new FollowSubscriber(this,data,followBtn));
    }
    /**
     * Looks up each child view once per inflated row so bind can reuse the references; an id
     * missing from list_item_little_video leaves its field null.
     */
    public static class PostsSimpleViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView userNameView;
        ImageView userIconView;
        TextView descView;
        TextView otherInfoView;
        ImageView coverImgView;
        FlagLinearLayout flagsLayout;
        TextView addConcernView;
        ImageView vLogoView;
        TextView authNameView;
        TextView priceView;
        GradeSmallStarView starView;
        TextView vipDiscountView;
        TextView dateCountView;

        public PostsSimpleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            userIconView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            descView = (TextView) itemView.findViewById(R.id.tv_goods_desc);
            otherInfoView = (TextView) itemView.findViewById(R.id.tv_other_info);
            coverImgView = (ImageView) itemView.findViewById(R.id.iv_cover_img);
            flagsLayout = (FlagLinearLayout) itemView.findViewById(R.id.flowlayout);
            addConcernView = (TextView) itemView.findViewById(R.id.tv_add_concern);
            vLogoView = (ImageView) itemView.findViewById(R.id.iv_v_logo);
            authNameView = (TextView) itemView.findViewById(R.id.tv_auth_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            starView = (GradeSmallStarView) itemView.findViewById(R.id.gss_star);
            vipDiscountView = (TextView) itemView.findViewById(R.id.tv_vip_discount);
            dateCountView = (TextView) itemView.findViewById(R.id.tv_date_count);
        }
    }
}
