/*
 * Binds a recommendation row for a paid item, showing the avatar, user name, description,
 * view/like/comment counts, one cover image, status flags, a follow button, price, star grade,
 * member discount and an author line with relative time. getView2 inflates a row or reuses a
 * recycled one, keeping its child views in a VideoViewHolder stored as the view tag. It builds
 * cut-image URLs from preference values and attaches click listeners that each receive this
 * object. DescClickListener calls back into openPost, which uses the context stored by the latest
 * getView2 call. Instances come from create(viewType) or from a lazily built shared singleton.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.channel.date.widget.GradeSmallStarView;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;

import selnotia.fileio.DateFormatter;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

import java.util.List;

public class RecommendVideoView extends PostsCardBinder implements RecommendItemView {

    /**
     * Replaced on every getView2 call and read by openPost, so openPost works only after at least
     * one bind.
     */
    private Context context;
    /**
     * Computed once per instance on the first bind and kept; 0 means not yet computed.
     */
    private int itemWidth;
    public RecommendVideoView(int viewType) {
        this.viewType = viewType;
    }

    public RecommendVideoView() {
    }

    public static RecommendItemView create(int viewType) {
        return new RecommendVideoView(viewType);
    }

    /**
     * This shared instance keeps the context and itemWidth from whichever getView2 call ran last.
     */
    public static final RecommendItemView getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RecommendVideoView instance = new RecommendVideoView();
    }


    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> moreInfo, Context context,
                         BaseAdapter adapter) {
        this.context = context;

        if (itemWidth == 0) {
            // Screen width minus four 8 dp gaps, split into three columns: on a 1080 px screen at
            // density 3, (1080 - 4 * 24) / 3 = 328 px.
            itemWidth = (DensityUtil.getScreenSize().x - (DensityUtil.dip2px(MainApplication.getAppContext(), 8.0F) * 4)) / 3;
        }
        PostsSimpleInfo item = moreInfo.get(position);
        VideoViewHolder holder;
        // Only a newly inflated row builds a holder; a recycled row reuses the one in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_little_video_view, parent, false);
            holder = new VideoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        holder.userName.setText(item.getUser_name());
        // The avatar is requested as a 500x500 cut of the image named by tx_id.
        String cutImgUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, item.getTx_id(), 500, 500, false,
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
                "selnotia_gamecommunity");
        ImageLoader.load(context, cutImgUrl, holder.userIcon);
        if (TextUtils.isEmpty(item.getContent_simple())) {
            holder.goodsDesc.setVisibility(View.GONE);
        } else {
            if (holder.goodsDesc.getVisibility() == View.GONE) {
                holder.goodsDesc.setVisibility(View.VISIBLE);
            }
            holder.goodsDesc.setText(item.getContent_simple());
        }
        // Each count is added only when positive: read 12, praise 0 and reply 3 give "12 查看 3 评论".
        // Read and praise counts are strings, and a non-numeric value makes parseInt throw.
        StringBuilder builder = new StringBuilder();
        if (Integer.parseInt(item.getRead_num()) > 0) {
            builder.append(item.getRead_num()).append(" 查看 ");
        }
        if (Integer.parseInt(item.getPraise_num()) > 0) {
            builder.append(item.getPraise_num()).append(" 点赞  ");
        }
        if (item.getReply_num() > 0) {
            builder.append(item.getReply_num()).append(" 评论");
        }
        holder.otherInfo.setText(builder.toString());
        // The cover shows only when there is exactly one image; with zero or several it is hidden.
        // img_list must be non-null here.
        switch (item.getImg_list().size()) {
            case 0:
                if (holder.coverImg.getVisibility() == View.VISIBLE) {
                    holder.coverImg.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.coverImg.setVisibility(View.VISIBLE);
                String imgUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, item.getImg_list().get(0), 500, 500, false,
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
                        "selnotia_gamecommunity");
                ImageLoader.load(context, imgUrl, holder.coverImg);
                break;
            default:
                if (holder.coverImg.getVisibility() == View.VISIBLE) {
                    holder.coverImg.setVisibility(View.GONE);
                }
                break;
        }
        // Listeners are rebuilt on each bind so that a recycled row acts on its current item; the
        // row opens through TitleClickListener and the description through DescClickListener.
        holder.itemView.setOnClickListener(new TitleClickListener(this, item));
        holder.goodsDesc.setOnClickListener(new DescClickListener(this, item));
        holder.flowLayout.showStatusFlags(item.is_boss, item.getPm(), item.getUser_level(), item.getVip());
        holder.dateCount.setText(item.getPay_num() + "购买");
        // The follow button is hidden when the item is already followed or its uid equals the
        // stored SUdid value.
        if (item.is_follow || PrefsHelper.getInstance().getSUdid().equals(item.getUid())) {
            holder.addConcern.setVisibility(View.GONE);
        } else {
            holder.addConcern.setVisibility(View.VISIBLE);
            holder.addConcern.setText("关注");
        }
        holder.addConcern.setOnClickListener(new FollowClickListener(this, item));
        holder.price.setText("￥"+item.getPay_value());
        holder.starView.setGrade(item.order_score);
        // vip_discount is scaled by 10 as a double, so 0.8 gives "会员8.0折".
        holder.vipDiscount.setText("会员" + item.vip_discount * 10.0 + "折");

        // View types 98 and 99 always hide the follow button, overriding the choice made above.
        switch (viewType) {
            case 98:
                holder.addConcern.setVisibility(View.GONE);
                break;
            case 99:
                holder.addConcern.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Only auth_status "1" shows the V logo and puts auth_name before the time; any other
        // number, an empty value or null hides the logo. A non-numeric status makes parseInt
        // throw.
        if (!TextUtils.isEmpty(item.auth_status)) {
            if (Integer.parseInt(item.auth_status) == 1) {
                holder.vLogo.setVisibility(View.VISIBLE);
                // create_time is in seconds; multiplying by 1000L does the math in long, so the
                // millisecond value cannot overflow an int.
                holder.authName.setText(item.auth_name+"  "+ DateFormatter.formatRelativeTime(item.getCreate_time() * 1000L));
            } else {
                holder.authName.setText(DateFormatter.formatRelativeTime(item.getCreate_time() * 1000L));
                holder.vLogo.setVisibility(View.GONE);
            }
        } else {
            holder.authName.setText(DateFormatter.formatRelativeTime(item.getCreate_time() * 1000L));
            holder.vLogo.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Looks up every child view once per inflated row so that rebinding needs no findViewById
     * calls.
     */
    public static class VideoViewHolder {
        View itemView;
        TextView userName;
        ImageView userIcon;
        TextView goodsDesc;
        TextView otherInfo;
        ImageView coverImg;
        FlagLinearLayout flowLayout;
        TextView addConcern;
        ImageView vLogo;
        TextView authName;
        TextView price;
        GradeSmallStarView starView;
        TextView vipDiscount;
        TextView dateCount;

        public VideoViewHolder(View itemView) {
            this.itemView = itemView;
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userIcon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            goodsDesc = (TextView) itemView.findViewById(R.id.tv_goods_desc);
            otherInfo = (TextView) itemView.findViewById(R.id.tv_other_info);
            coverImg = (ImageView) itemView.findViewById(R.id.iv_cover_img);
            flowLayout = (FlagLinearLayout) itemView.findViewById(R.id.flowlayout);
            addConcern = (TextView) itemView.findViewById(R.id.tv_add_concern);
            vLogo = (ImageView) itemView.findViewById(R.id.iv_v_logo);
            authName = (TextView) itemView.findViewById(R.id.tv_auth_name);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            starView = (GradeSmallStarView) itemView.findViewById(R.id.gss_star);
            vipDiscount = (TextView) itemView.findViewById(R.id.tv_vip_discount);
            dateCount = (TextView)itemView.findViewById(R.id.tv_date_count);
        }
    }

    /**
     * Starts the post screen with the id as a string extra "post_id", using the context from the
     * most recent bind.
     */
    final void openPost(int postId) {
        Intent it = new Intent(context, LbbsPostViewActivity.class);
        it.putExtra("post_id", postId + "");
        context.startActivity(it);
    }

}
