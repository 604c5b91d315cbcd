/*
 * Renders each post in the short-video grid as a card with a fixed-height cover, user icon and
 * name, text, play count and the vLogo image. MultiTypeAdapter calls createViewHolder and bind
 * through ItemBinder, and both delegate to typed methods that cast to VideoViewHolder and
 * PostsSimpleInfo. The first holder creation caches the context and cover height that every later
 * bind uses. Tapping a card opens the post through PostClickListener.
 */
package com.eltevio.xiaonei.shortvideos;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

/**
 * Description:支持视频的列表 Item Binder
 */

public class ShortVideosAdapter extends ItemBinder {
    /**
     * Set on the first holder creation. bindVideo depends on it, which holds because RecyclerView
     * creates a holder before binding it.
     */
    private Context context;
    private int coverHeight;

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup root) {
        return createVideoHolder(inflater, root);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder viewHolder, Object data) {
        bindVideo((ShortVideosAdapter.VideoViewHolder) viewHolder, (PostsSimpleInfo) data);
    }

    @NonNull
    protected VideoViewHolder createVideoHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        if (null == context) {
            context = root.getContext();
            // The cover is 185dp scaled by 4/3. For example, if dip2px gives 370 pixels, the
            // height is 493 after truncation to int.
            coverHeight = (int) (DensityUtil.dip2px(context, 185.0F) * 1.333333333f);
        }
        View view = inflater.inflate(R.layout.item_short_video, root, false);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_preview_img);
        // Every card gets the same cover height, so rows in the grid line up whatever the image
        // size.
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
        return new VideoViewHolder(view);
    }

    protected void bindVideo(@NonNull VideoViewHolder holder, @NonNull PostsSimpleInfo item) {
        // A vip value of 1 colors the name gold and any other value uses grey; the color is set on
        // every bind because holders are reused.
        if (1 == item.getVip()) {
            holder.userName.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
        } else {
            holder.userName.setTextColor(Color.parseColor("#ff787878"));
        }
        holder.userName.setText(item.getUser_name());

        // The icon and the cover use the same URL builder and the stored user settings. Only the
        // image id and size differ: 200 by 200 here, 500 by 500 for the cover.
        String headUrl = ImageUrlBuilder.build(MainApplication.getContext(), R.string.comm_cut_img_url, item.getTx_id(),
                200, 200, false,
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
                Constants.XQ_INNER_VER, "selnotia_gamecommunity"
        );
        ImageLoader.load(context, headUrl, holder.userIcon);

        String coverUrl = ImageUrlBuilder.build(MainApplication.getContext(), R.string.comm_cut_img_url, item.getCover_img_id(),
                500, 500, false,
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
                Constants.XQ_INNER_VER, "selnotia_gamecommunity"
        );
        ImageLoader.load(context, coverUrl, holder.previewImage);

        // Visibility is set in both branches because a recycled holder keeps the state of the post
        // it showed before.
        if (TextUtils.isEmpty(item.getContent_simple())) {
            holder.content.setVisibility(View.GONE);
        } else {
            if (holder.content.getVisibility() == View.GONE) {
                holder.content.setVisibility(View.VISIBLE);
            }
            holder.content.setText(item.getContent_simple());
        }

        StringBuilder otherInfo = new StringBuilder();
        // read_num must hold a decimal integer. A count of zero leaves the info line empty instead
        // of showing "0 播放".
        if (Integer.parseInt(item.getRead_num()) > 0) {
            otherInfo.append(item.getRead_num()).append(" 播放 ");
        }

        holder.otherInfo.setText(otherInfo);

        // A new listener is made on each bind, so the click opens the post currently shown, not
        // the one the holder first held.
        holder.view.setOnClickListener(new PostClickListener(this, item));

        // vLogo shows only when auth_status parses to 1. A null or empty status hides it, and a
        // non-empty status must be a decimal integer.
        if (!TextUtils.isEmpty(item.auth_status)) {
            if (Integer.parseInt(item.auth_status) == 1) {
                holder.vLogo.setVisibility(View.VISIBLE);
            } else {
                holder.vLogo.setVisibility(View.GONE);
            }
        } else {
            holder.vLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each child view once, so later binds do not search the layout again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        ShapeImageView userIcon;
        TextView content;
        TextView otherInfo;
        ImageView previewImage;
        View view;
        ImageView vLogo;

        public VideoViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userIcon = (ShapeImageView) itemView.findViewById(R.id.iv_user_icon);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            otherInfo = (TextView) itemView.findViewById(R.id.tv_other_info);
            previewImage = (ImageView) itemView.findViewById(R.id.iv_preview_img);
            vLogo = (ImageView) itemView.findViewById(R.id.iv_v_logo);
        }
    }
}
