/*
 * Binds a recommendation list row showing a post's title, its first image and an image count.
 * getView2 inflates a row or reuses a recycled one, keeping its child views in an ExtendedHolder
 * stored as the view tag. It relies on bindViews and bindCommon from PostsCardBinder to fill the
 * shared card parts. The image height is sized from the width/height values in img_wh, and the
 * first image URL is turned into a cut-image URL built from preference values and then loaded.
 * Instances come from create(viewType) or from a lazily built shared singleton.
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
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;
import java.util.Map;

public class RecommendPhotoView extends PostsCardBinder implements RecommendItemView {

    public RecommendPhotoView(int viewType) {
        this.viewType = viewType;
    }

    public RecommendPhotoView() {
    }

    public static RecommendItemView create(int viewType) {
        return new RecommendPhotoView(viewType);
    }

    /**
     * The holder class is loaded only on first call, so the singleton is created lazily; it uses
     * the no-argument constructor and so never sets viewType.
     */
    public static final RecommendItemView getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RecommendItemView instance = new RecommendPhotoView();
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> moreInfo, Context context,
                         BaseAdapter adapter) {
        ExtendedHolder holder;
        PostsSimpleInfo item = moreInfo.get(position);
        // Only a newly inflated row looks up its views; a recycled row takes its holder from the
        // tag, so this layout must always be paired with an ExtendedHolder.
        if (convertView == null) {
            holder = new ExtendedHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_photo, parent, false);
            bindViews(holder, convertView);

            holder.image3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_pics_num);

            convertView.setTag(holder);
        } else {
            holder = (ExtendedHolder) convertView.getTag();
        }

        holder.titleView.setText(item.getSubject());

        List<String> images = item.getImg_list();
        // With a null or empty image list, the image sizing, loading and count steps are all
        // skipped.
        if (images != null && images.size() > 0) {
            int imgCount = images.size();
            String imgUrl = images.get(0);
            int imgWidth = holder.image3.getWidth();
            // getWidth returns 0 until the view has been laid out, for example on a row's first
            // bind, so the screen width is used instead.
            if (imgWidth == 0) {
                imgWidth = context.getResources().getDisplayMetrics().widthPixels;
            }
            Map<String, String> imgWh = item.getImg_wh();
            if (imgWh != null) {
                try {
                    // The map keys are the image URL prefixed with "h" or "w"; a missing key gives
                    // parseInt a null, which throws NumberFormatException, caught below, leaving
                    // the height as it was.
                    int h = Integer.parseInt(imgWh.get("h" + imgUrl));
                    int w = Integer.parseInt(imgWh.get("w" + imgUrl));

                    // portrait images get a square cell, others keep their aspect ratio
                    if (h > w) {
                        holder.image3.getLayoutParams().height = imgWidth;
                    } else {
                        // Scales the height by the width ratio: with imgWidth 1080 and an 800x600
                        // image, 600 * (1080 / 800f) = 600 * 1.35 = 810 px.
                        holder.image3.getLayoutParams().height = (int) (h * (imgWidth / (float)w));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The raw view width is passed here, not the fallback imgWidth, so it can still be 0
            // on the first bind.
            int scaleWidth = scaleWidth(holder.image3.getWidth(), imgUrl, imgWh);
            String cutImgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, imgUrl, scaleWidth, scaleWidth, false,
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
            ImageLoader.load(context, cutImgUrl, holder.image3);

            // The count label shows only for more than one image; its text is set either way, e.g.
            // 3 images give "3图".
            holder.contentView.setVisibility(imgCount > 1 ? View.VISIBLE : View.GONE);
            holder.contentView.setText(imgCount + "图");
        }

        bindCommon(holder, item, context, adapter);

        // A new listener is made on every bind so that a recycled row opens the item now shown,
        // not the one it first held.
        convertView.setOnClickListener(new RecommendUrlClickListener(this, context, item));
        return convertView;
    }

}
