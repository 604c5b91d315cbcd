/*
 * Binds discover entries into list rows and routes row taps to screens. The list framework calls
 * createViewHolder, which inflates a row and records the parent's context. bind then casts the
 * item to a DiscoverEntity, picks an icon, fills the text views and attaches a
 * DiscoverItemClickListener that calls back into handleEntityClick. The saved context is shared by
 * binding and click handling, so both depend on a view holder having been created first. Clicks
 * branch on the entity type: web links open in a web view, native entries map an id to an
 * activity, and anything else shows a toast.
 */
package com.eltevio.dgc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.eltevio.dgc.ImageUrlBuilder;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.DiscoverEntity;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.superlink.SuperLinkWebView;
import com.eltevio.xiaonei.activity.CommunityBBSActivity;
import com.eltevio.xiaonei.activity.DiscoverEventActivity;
import com.eltevio.xiaonei.activity.DiscoverSquareActivity;
import com.eltevio.xiaonei.dynamic.CommunityDynamicActivity;
import com.eltevio.xiaonei.faqs.CommunityFAQsActivity;
import com.eltevio.xiaonei.littilevideo.videoupload.activity.LittleVideoListActivity;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

public class DiscoverAdapter extends ItemBinder {

    /**
     * Context of the last parent a row was inflated into; it is null until createItemViewHolder
     * has run, and is used later to load icons and start activities.
     */
    private Context context;

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        // Casts both arguments without checks, so the binder must only receive DiscoverViewHolder
        // rows and DiscoverEntity items.
        bindItem((DiscoverViewHolder) holder, (DiscoverEntity) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemViewHolder(inflater, parent);
    }

    @NonNull
    protected DiscoverViewHolder createItemViewHolder(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        context = parent.getContext();
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent.
        return new DiscoverViewHolder(inflater.inflate(R.layout.item_discover, parent, false));
    }


    protected void bindItem(@NonNull DiscoverViewHolder holder, @NonNull DiscoverEntity entity) {
        // Four fixed entry names get bundled drawables; every other name loads its icon from a URL
        // built from the entity's image id plus values read from PrefsHelper. getName must not be
        // null here.
        if (entity.getName().equals("动态")) {
            ImageLoader.loadDrawable(context, R.drawable.community_dynamic, holder.iconView);
        } else if (entity.getName().equals("频道")) {
            ImageLoader.loadDrawable(context, R.drawable.forum, holder.iconView);
        } else if (entity.getName().equals("问答")) {
            ImageLoader.loadDrawable(context, R.drawable.faqs_icon, holder.iconView);
        } else if (entity.getName().equals("小买卖")) {
            ImageLoader.loadDrawable(context, R.drawable.little_bussiness, holder.iconView);
        } else {
            String url = ImageUrlBuilder.build(MainApplication.getInstance(),
                    R.string.comm_cut_img_url,
                    entity.getImg_id(),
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
                    "selnotia_gamecommunity"
            );
            ImageLoader.load(context, url, holder.iconView);
        }
        holder.descView.setText(entity.getTitle());
        holder.nameView.setText(entity.getName());
        // A new listener per bind captures this row's current entity, so a recycled row opens the
        // entry it was last bound to.
        holder.rootView.setOnClickListener(new DiscoverItemClickListener(this, entity));
    }


    public void handleEntityClick(DiscoverEntity entity) {
        Logger.debug("entity:" + entity.toString());
        // contains matches any type holding "cs" as a substring, while the "ys" branch below needs
        // an exact match.
        if (entity.getType().contains("cs")) {
            // An empty URL shows an error toast and opens nothing.
            if (entity.getUrl().equals("")) {
                Toast.makeText(MainApplication.getInstance(), MainApplication.getInstance().getString(R.string.oc_start_activity_error), Toast.LENGTH_SHORT).show();
            } else if (!SuperLinkWebView.tryOpen(context, entity.getUrl())) {
                Intent intent = new Intent();
                intent.setClass(context, MoreInfoWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("load_url", entity.getUrl());
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        } else if (entity.getType().equals("ys")) {
            //app模块插件
            Intent intent = new Intent();
            // Native entries are chosen by the string ids "1" to "6". Ids 1 and 3 also pass the
            // entry's name, using the DiscoverFragment class name as the extra key, and any other
            // id shows a toast instead of opening a screen.
            switch (entity.getId()) {
                case "1"://活动
                    intent.setClass(context, DiscoverEventActivity.class);
                    intent.putExtra(DiscoverFragment.class.getName(), "" + entity.getName());
                    context.startActivity(intent);
                    break;
                case "2"://动态
                    intent.setClass(context, CommunityDynamicActivity.class);
                    context.startActivity(intent);
                    break;
                case "3"://广场
                    intent.setClass(context, DiscoverSquareActivity.class);
                    intent.putExtra(DiscoverFragment.class.getName(), "" + entity.getName());
                    context.startActivity(intent);
                    break;
                case "4"://论坛
                    intent.setClass(context, CommunityBBSActivity.class);
                    context.startActivity(intent);
                    break;
                case "5"://问答
                    intent.setClass(context, CommunityFAQsActivity.class);
                    context.startActivity(intent);
                    break;
                case "6"://小视频
                    intent.setClass(context, LittleVideoListActivity.class);
                    context.startActivity(intent);
                    break;
                default:
                    Toast.makeText(context, "正在紧急开发中", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            // Types that neither contain "cs" nor equal "ys" only get a toast.
            Toast.makeText(MainApplication.getInstance(), "暂不支持", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Caches the row's root and its three child views once, so binding avoids repeated
     * findViewById lookups.
     */
    public static class DiscoverViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView descView;
        ShapeImageView iconView;

        public DiscoverViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            iconView = (ShapeImageView) itemView.findViewById(R.id.siv_icon);
        }
    }
}
