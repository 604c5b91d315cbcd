/*
 * Binds a recommended post with a cover image and a duration into a list row. Cards are created
 * per view type through create, or shared through a lazily built instance. getView2 sets the
 * layout-specific views, then calls bindCommon for the shared post fields and attaches a new
 * FmItemClickListener. The cover uses only the first entry of the post's image list, requested as
 * a square sized from the image view's layout width.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.eltevio.dgc.ImageUrlBuilder;

import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.TimeFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;

public class FmRecommendItem extends PostsCardBinder implements RecommendItemView {
    public FmRecommendItem(int viewType) {
        super.viewType = viewType;
    }

    public FmRecommendItem() {
    }

    public static RecommendItemView create(int viewType) {
        return new FmRecommendItem(viewType);
    }

    public static final RecommendItemView instance() {
        return InstanceHolder.instance;
    }

    @Override
    public View getView2(final int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> postList, final Context context, BaseAdapter adapter) {
        final PostsSimpleInfo postsSimpleInfo = postList.get(position);
        ExtendedHolder holder = null;
        if (convertView == null) {
            holder = new ExtendedHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_fm, parent, false);

            bindViews(holder, convertView);

            holder.image1 = (ImageView) convertView.findViewById(R.id.iv_pic1);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);

            holder.lastTimeView = (TextView) convertView.findViewById(R.id.tv_last_time);

            convertView.setTag(holder);
        } else {
            holder = (ExtendedHolder) convertView.getTag();
        }


        //set title
        holder.titleView.setText(postsSimpleInfo.getSubject());

        //get the first image
        List<String> imageList = postsSimpleInfo.getImg_list();
        // With no images the image view is left untouched, so a recycled row keeps the previous
        // post's picture.
        if (imageList != null && imageList.size() > 0) {
            String imgUrl = imageList.get(0);

            // Starts from the width in the view's layout params, which scaleWidth then adjusts
            // using the post's image size info.
            int width = holder.image1.getLayoutParams().width;

            width = scaleWidth(width, imgUrl, postsSimpleInfo.getImg_wh());

            // The same width is passed for both dimensions, so the server is asked for a square
            // cut.
            String imgAttr = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, imgUrl, width, width, false, PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(context, imgAttr, holder.image1);
        }


        //设置持续时间
        holder.lastTimeView.setText(TimeFormatter.formatDuration(postsSimpleInfo.getX_len()));

        // Shared post fields are bound after the card-specific ones.
        bindCommon(holder, postsSimpleInfo, context, adapter);

        // A new listener is attached on each bind so a recycled row opens the post it now
        // displays.
        convertView.setOnClickListener(new FmItemClickListener(this, context, postsSimpleInfo));

        return convertView;
    }


    private static class InstanceHolder {
        /**
         * Created on the first call to instance, through the holder class's static initialization.
         */
        private static final RecommendItemView instance = new FmRecommendItem();
    }
}
