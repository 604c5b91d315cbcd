/*
 * Builds list rows for recommended posts, switching between a one-picture layout and a text-only
 * layout inside the same inflated item. A row is inflated once and its holder is kept in the view
 * tag for reuse. Common views go through bindViews and bindCommon from PostsCardBinder, while this
 * class fills the title, summary and picture. The last bound holder is kept in a field so that
 * TitleLineCountListener can adjust the summary's line limit after layout.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;

public class PlainPostViewFactory extends PostsCardBinder implements RecommendItemView {
    /**
     * Set on every getView2 call, for new and recycled rows alike, and read later by
     * TitleLineCountListener during pre-draw.
     */
    PlainPostHolder holder;

    /**
     * layoutStyle is inherited from PostsCardBinder; the no-argument constructor leaves it at its
     * default.
     */
    public PlainPostViewFactory(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public PlainPostViewFactory() {
    }

    /**
     * Returns a new instance on each call, whereas getInstance returns one shared instance.
     */
    public static RecommendItemView create(int layoutParam) {
        return new PlainPostViewFactory(layoutParam);
    }

    public static final RecommendItemView getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * The nested class is loaded only on the first getInstance call, so the shared instance is
     * created lazily and once, with class initialization made thread-safe by the JVM.
     */
    private static class InstanceHolder {
        private static final PlainPostViewFactory instance = new PlainPostViewFactory();
    }


    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> posts, Context context, BaseAdapter adapter) {
        PostsSimpleInfo info = posts.get(position);

        if (convertView == null) {
            holder = new PlainPostHolder();
            LayoutInflater inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(R.layout.item_rcmd_public, parent, false);

            // The base-class bindViews gets the holder and view first; the fields of this subclass
            // are then looked up here.
            bindViews(holder, convertView);

            holder.onePicLayout = (RelativeLayout) convertView.findViewById(R.id.rl_one_pic);
            holder.noPicLayout = (LinearLayout) convertView.findViewById(R.id.ll_no_pic);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.titleOnePicView = (TextView) convertView.findViewById(R.id.tv_title_one_pic);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.contentOnePicView = (TextView) convertView.findViewById(R.id.tv_content_one_pic);
            holder.picOnePicView = (ImageView) convertView.findViewById(R.id.iv_pic_one_pic);


            convertView.setTag(holder);

        } else {
            holder = (PlainPostHolder) convertView.getTag();
        }

        {
            List<String> list = info.getImg_list();
            // A null or empty image list selects the text-only layout. Both layouts are toggled
            // explicitly because a recycled row may have shown the other one.
            if(list != null && list.size() != 0){
                holder.noPicLayout.setVisibility(View.GONE);
                holder.onePicLayout.setVisibility(View.VISIBLE);
                // Only the first image is shown, as a square whose side comes from scaleWidth,
                // given the view's layout width and the post's image dimensions.
                String imgId = list.get(0);
                ViewGroup.LayoutParams imgLayoutParams = holder.picOnePicView.getLayoutParams();
                int width = imgLayoutParams.width;
                int size = scaleWidth(width, imgId, info.getImg_wh());
                ImageLoader.load(context, ImageUrlBuilder.build(context, R.string.comm_cut_img_url, imgId, size, size, false
                        ,PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                        PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                        "selnotia_gamecommunity"), holder.picOnePicView);
                holder.titleOnePicView.setText(info.getSubject());

                // The title's line count is known only after layout, so the summary's max lines
                // are adjusted just before drawing.
                holder.titleOnePicView.getViewTreeObserver().addOnPreDrawListener(new TitleLineCountListener(this));

                // The summary falls back to getSimple when getContent_simple is null or empty, and
                // it is trimmed only when non-null.
                String simpleText = info.getContent_simple();
                if(TextUtils.isEmpty(simpleText)){
                    simpleText = info.getSimple();
                }

                if(simpleText != null){
                    simpleText = simpleText.trim();
                }

                holder.contentOnePicView.setText(simpleText);


            }else{
                holder.noPicLayout.setVisibility(View.VISIBLE);
                holder.onePicLayout.setVisibility(View.GONE);

                holder.titleView.setText(info.getSubject());
                String simpleText = info.getContent_simple();
                if(TextUtils.isEmpty(simpleText)){
                    simpleText = info.getSimple();
                }

                if(simpleText != null){
                    simpleText = simpleText.trim();
                }

                holder.contentView.setText(simpleText);
            }


        }


        // Runs for both layouts, after the layout-specific fields are filled.
        bindCommon(holder, info, context, adapter);

        // A new listener is set on each bind, so a recycled row opens the post it now shows.
        convertView.setOnClickListener(new PlainPostClickListener(this, context, info));

        return convertView;
    }

    /**
     * Holds the views of both layouts; only one of the two groups is visible at a time.
     */
    class PlainPostHolder extends ViewHolder {
        LinearLayout noPicLayout;
        RelativeLayout onePicLayout;
        TextView titleView;
        TextView contentView;

        TextView contentOnePicView;
        TextView titleOnePicView;
        ImageView picOnePicView;
    }
}
