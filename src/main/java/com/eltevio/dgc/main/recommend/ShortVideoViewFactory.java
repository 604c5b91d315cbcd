/*
 * Renders recommended short-video posts as list rows. Each row shows the author's name and icon, a
 * cover image, an optional text summary, a play count and a logo shown for auth status 1. A row is
 * inflated once and its VideoViewHolder is stored in the view tag. Every bind resets each view, so
 * a recycled row keeps nothing from the post it showed before. Images go through ImageLoader with
 * URLs built by ImageUrlBuilder, and a tap opens the post via VideoPostClickListener.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.util.ScreenHelper;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 推荐短视频工厂类
 */
public class ShortVideoViewFactory extends PostsCardBinder implements RecommendItemView {
    private Context context;

    /**
     * layoutStyle is inherited from PostsCardBinder; getView2 itself does not read it.
     */
    public ShortVideoViewFactory(int layoutStyle){
        this.layoutStyle = layoutStyle;
    }

    public ShortVideoViewFactory(){
    }

    public static RecommendItemView create(int layoutStyle) {
        return new ShortVideoViewFactory(layoutStyle);
    }

    /**
     * One shared instance, created lazily through the holder-class idiom on the first call; create
     * returns a new one each time.
     */
    public static final RecommendItemView getInstance() {
        return ShortVideoViewFactory.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final ShortVideoViewFactory instance = new ShortVideoViewFactory();
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> posts, Context context, BaseAdapter adapter) {
        // The field is overwritten on every bind; the method body itself uses the context
        // parameter.
        this.context = context;
        PostsSimpleInfo video = posts.get(position);
        //使用缓存得到ViewHolder
        VideoViewHolder holder;
        if (convertView == null) {
            // Inflates with the parent's context rather than the context argument; the holder
            // constructor then finds every view once.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_recommend_short_video_view, parent, false);
            //使用finViewByID初始化所有的控件
            holder = new VideoViewHolder(convertView);
            //设置标签
            convertView.setTag(holder);
        } else {
            //复用
            holder = (VideoViewHolder) convertView.getTag();
        }

        // The color is set in both branches because a recycled row may still carry the previous
        // post's color.
        if(video.getVip() == 1){
            holder.userNameView.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
        } else {
            holder.userNameView.setTextColor(Color.parseColor("#ff787878"));
        }
        holder.userNameView.setText(video.getUser_name());

        // The user icon uses a 200 by 200 cut of the id from getTx_id and the cover below uses a
        // 500 by 500 cut; both take the same preference-based parameters.
        ImageLoader.load(context, ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, video.getTx_id(), 200, 200, false
                , PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                "selnotia_gamecommunity"), holder.userIconView);

        ImageLoader.load(context, ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, video.getCover_img_id(), 500, 500, false
                , PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                "selnotia_gamecommunity"), holder.previewImageView);

        if (TextUtils.isEmpty(video.getContent_simple())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            // A row hidden for an earlier empty summary is made visible again before the new text
            // is set.
            if (holder.contentView.getVisibility() == View.GONE) {
                holder.contentView.setVisibility(View.VISIBLE);
            }
            holder.contentView.setText(video.getContent_simple());
        }
        // Example: a read count of "37" gives "37 播放 ", while zero leaves the builder empty, which
        // still clears text left by a recycled row.
        StringBuilder builder = new StringBuilder();
        if(Integer.parseInt(video.getRead_num()) > 0){
            builder.append(video.getRead_num()).append(" 播放 ");
        }
        holder.otherInfoView.setText(builder);

        // A new listener is set on each bind, so a recycled row opens the post it currently shows.
        holder.itemView.setOnClickListener(new VideoPostClickListener(this, video));



        // The logo shows only when auth_status parses to 1; null, empty or any other number hides
        // it.
        if (!TextUtils.isEmpty(video.auth_status)) {
            if (Integer.parseInt(video.auth_status) == 1) {
                holder.vLogoView.setVisibility(View.VISIBLE);
            } else {
                holder.vLogoView.setVisibility(View.GONE);
            }
        } else {
            holder.vLogoView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Looks up all row views once in the constructor, so later binds avoid repeated findViewById
     * calls.
     */
    public static class VideoViewHolder {
        ImageView previewImageView;
        TextView userNameView, contentView, otherInfoView;
        ShapeImageView userIconView;
        View itemView;
        ImageView vLogoView;
        FrameLayout previewLayout;

        public VideoViewHolder(View itemView) {
            this.itemView = itemView;
            userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            userIconView = (ShapeImageView) itemView.findViewById(R.id.iv_user_icon);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            otherInfoView = (TextView) itemView.findViewById(R.id.tv_other_info);
            previewImageView = (ImageView) itemView.findViewById(R.id.iv_preview_img);
            vLogoView = (ImageView) itemView.findViewById(R.id.iv_v_logo);
            previewLayout = (FrameLayout) itemView.findViewById(R.id.fl_preview_img);

            // Width fills the parent, and the height is computed once per row by
            // ScreenHelper.getVideoPreviewHeight from the application context.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenHelper.getVideoPreviewHeight(itemView.getContext().getApplicationContext()));
            previewLayout.setLayoutParams(params);
        }
    }
}
