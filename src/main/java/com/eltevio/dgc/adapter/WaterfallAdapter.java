/*
 * Feeds post summaries into a waterfall-style list view, one row per post. setData replaces the
 * private posts list and addData appends to it, and each then calls notifyDataSetChanged so
 * getView rebuilds rows. getView reuses row views through a holder kept in the view tag, fills the
 * text fields, loads the avatar and at most one post image with Glide, and attaches a
 * WaterfallClickListener for that post. The ActFlag lists passed to both data methods are ignored.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageSizeParser;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.util.TimeUtils;
import com.waychel.tools.widget.CircleImageView;
import com.waychel.tools.widget.ScaleImageView;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaterfallAdapter extends BaseListAdapter<PostsSimpleInfo, ActFlag> {
    Context context;
    private List<PostsSimpleInfo> posts;

    public WaterfallAdapter(Context context) {
        this.context = context;
        posts = new ArrayList<>();
    }

    @Override
    public void setData(List<PostsSimpleInfo> t, List<ActFlag> u) {
        // Replaces the contents rather than the list object, so a null or empty argument leaves
        // the adapter with zero rows.
        posts.clear();
        if (t != null && t.size() > 0) {
            posts.addAll(t);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<PostsSimpleInfo> t, List<ActFlag> u) {
        // A null list skips the refresh entirely; an empty list still triggers one.
        if (t != null) {
            posts.addAll(t);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    public PostsSimpleInfo getPost(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it changes whenever items shift and is not stable
        // across data updates.
        return position;
    }

    private SparseArray<LinearLayout> cachedViews = new SparseArray<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostsSimpleInfo post = posts.get(position);
        // Yields a map keyed by image id whose inner maps hold the "w" and "h" sizes used below.
        Map<String, Map<String, Integer>> imageWTags = ImageSizeParser.parse(post.getImg_list(), post.getImg_wh());
        WaterfallViewHolder holder = null;
        // Views are inflated only when none is offered for recycling; the holder stored in the tag
        // saves repeated findViewById lookups on later binds.
        if (convertView == null) {
            holder = new WaterfallViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.waterfall_flow_item, parent, false);
            holder.time = (TextView) convertView.findViewById(R.id.water_fall_item_time_tv);
            holder.description = (TextView) convertView.findViewById(R.id.water_fall_item_desc_tv);
            holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.water_fall_item_iv_rl);
            holder.image = (ScaleImageView) convertView.findViewById(R.id.water_fall_item_siv);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.water_fall_item_civ);
            holder.goodCount = (TextView) convertView.findViewById(R.id.water_fall_item_operate_good_tv);
            holder.commentCount = (TextView) convertView.findViewById(R.id.water_fall_item_operate_comment_tv);
            holder.userName = (TextView) convertView.findViewById(R.id.water_fall_item_user_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (WaterfallViewHolder) convertView.getTag();
        }
        // Multiplying by 1000L turns the seconds value into milliseconds in long arithmetic, so
        // 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
        holder.time.setText("" + TimeUtils.formatTime(context, post.getCreate_time() * 1000L));
        String desc = post.getSubject();
        // Falls back to the simple text when the subject is null or empty.
        if (desc == null || desc.equals("")) {
            desc = post.getSimple();
        }
        holder.description.setText(desc);
        String avatarUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, post.getTx_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        Glide.with(context).load(avatarUrl).placeholder(R.drawable.default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatar);
        // Stays false when the parsed map is empty, which later hides the image area.
        boolean hasPic = false;

        // Only the first image of the post is shown.
        for (Map.Entry<String, Map<String, Integer>> id : imageWTags.entrySet()) {
            // Each inner map must hold both "w" and "h", since unboxing a missing entry throws
            // NullPointerException; the sizes go to ScaleImageView before loading.
            int w = imageWTags.get(id.getKey()).get("w");
            int h = imageWTags.get(id.getKey()).get("h");
            holder.image.setImageWidth(w);
            holder.image.setImageHeight(h);
            String bigImgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, id.getKey(), 500, 300, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            Glide.with(context).load(bigImgUrl).placeholder(R.drawable.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
            hasPic = true;
            break;
        }
        // Visibility is set in both branches because a recycled row may still carry the state from
        // the post it showed before.
        if (!hasPic) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.imageContainer.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind so a recycled row opens its current post, not
        // the one it showed earlier.
        convertView.setOnClickListener(new WaterfallClickListener(this, post));

        holder.goodCount.setText(post.getPraise_num() + "赞");

        // If both counts are numeric, they are summed before the label is appended, so 3 replies
        // and 2 sub-replies give "5" followed by the label.
        holder.commentCount.setText(post.getReply_num() + post.getSubr_num() + "评论");

        holder.userName.setText("" + post.getUser_name());
        return convertView;
    }

    class WaterfallViewHolder {
        TextView time;
        TextView description;
        ScaleImageView image;
        RelativeLayout imageContainer;
        CircleImageView avatar;
        TextView goodCount;
        TextView commentCount;
        TextView userName;
    }

    /**
     * Hides only the layout stored under key 1, then empties the whole cache; returns true just in
     * that case, and false when nothing is stored under key 1.
     */
    public boolean hideCachedViews() {
        if (cachedViews.get(1) != null) {
            cachedViews.get(1).setVisibility(View.GONE);
            cachedViews.clear();
            return true;
        }
        return false;
    }
}
