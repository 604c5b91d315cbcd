/*
 * Fills a recommendation list row for an ordinary post: title, trimmed summary text and up to
 * three thumbnails from the post's image list, with a count label when there are more than three.
 * A row is inflated once, and its views are kept in an ExtendedHolder stored as the view's tag so
 * recycled rows skip the lookups. Shared card parts are filled by PostsCardBinder's bindViews and
 * bindCommon, and each bind attaches a fresh click listener for the current post.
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
import android.widget.TextView;
import com.eltevio.dgc.ImageUrlBuilder;

import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;
import java.util.Map;

public class RecommendCommonItem extends PostsCardBinder implements RecommendItemView {
    /**
     * Keeps the caller's view type; the no-argument constructor used by the shared instance leaves
     * viewType at its inherited default.
     */
    public RecommendCommonItem(int viewType) {
        this.viewType = viewType;
    }

    public RecommendCommonItem() {
    }

    /**
     * Returns one shared instance, created lazily by the JVM the first time InstanceHolder is
     * loaded.
     */
    public static final RecommendItemView getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Unlike getInstance, each call makes a new item with its own view type.
     */
    public static final RecommendItemView create(int viewType) {
        return new RecommendCommonItem(viewType);
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> list, Context context, BaseAdapter adapter) {
        PostsSimpleInfo postsSimpleInfo = list.get(position);
        ExtendedHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once.
        if (convertView == null) {
            holder = new ExtendedHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_common, parent, false);
            // bindViews runs first so the shared card views are in the holder before the views
            // specific to this layout are added.
            bindViews(holder, convertView);
            holder.image1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_pics_num);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_image_group);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder from an earlier bind, so every field below is
            // reset on each call to avoid showing stale data.
            holder = (ExtendedHolder) convertView.getTag();
        }
        holder.titleView.setText(postsSimpleInfo.getSubject());
        String content = postsSimpleInfo.getContent_simple();
        // Falls back to the simple text when content_simple is null or empty; for example,
        // content_simple "" and simple " hi " leads to the text "hi".
        if(TextUtils.isEmpty(content)){
            content = postsSimpleInfo.getSimple();
        }
        // Only trims when a value exists, since both sources can be null and the null is then
        // passed as is to setText.
        if(content!=null){
            content = content.trim();
        }
        holder.subtitleView.setText(content);

        List<String> img_list = postsSimpleInfo.getImg_list();
        Map<String,String> img_wh = postsSimpleInfo.getImg_wh();
        // With no images the whole image group is hidden, so the row takes up no space for
        // pictures.
        if (img_list == null || img_list.size() == 0) {
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            int size = img_list.size();
            holder.imageLayout.setVisibility(View.VISIBLE);
            //显示图片
            String img_id = img_list.get(0);
            int expect = holder.image1.getWidth();
            // The view's current width is passed through scaleWidth together with the image's
            // entry in img_wh; the result is used for both width and height of the requested cut
            // image.
            expect = scaleWidth(expect, img_id, img_wh);
            // The cut-image URL is built from a string resource template, the image id and size,
            // and session and device values read from PrefsHelper.
            String url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, img_id, expect, expect, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_KIND");
            ImageLoader.load(context, url, holder.image1);
            // The second and third slots are shown only when the list has enough images; otherwise
            // INVISIBLE keeps their space, so the first image keeps the same size whether one or
            // three are shown.
            if (size > 1) {
                img_id = img_list.get(1);
                expect = holder.image2.getWidth();
                expect = scaleWidth(expect,img_id,img_wh);
                holder.image2.setVisibility(View.VISIBLE);
                url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, img_id, expect, expect, false,
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                        PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                        PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_KIND");
                ImageLoader.load(context, url, holder.image2);
            } else {
                holder.image2.setVisibility(View.INVISIBLE);
            }

            if (size > 2) {
                img_id = img_list.get(2);
                expect = holder.image2.getWidth();
                expect = scaleWidth(expect,img_id,img_wh);
                holder.image3.setVisibility(View.VISIBLE);
                url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, img_id, expect, expect, false,
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                        PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                        PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_KIND");
                ImageLoader.load(context, url, holder.image3);
            } else {
                holder.image3.setVisibility(View.INVISIBLE);
            }

            // The count label appears only when images exceed the three slots; for five images it
            // shows "5" followed by the xn_picture text.
            holder.contentView.setVisibility(size > 3 ? View.VISIBLE : View.GONE);
            // The text is set even when the label is hidden, so a recycled row that later becomes
            // visible already carries the current count.
            holder.contentView.setText(size + context.getResources().getString(R.string.xn_picture));
        }
        // bindCommon runs after the specific views are set and receives the adapter along with the
        // post.
        bindCommon(holder, postsSimpleInfo, context, adapter);
        // A new listener is made on each bind because a recycled row may now show a different
        // post.
        convertView.setOnClickListener(new RecommendCommonClickListener(this, context, postsSimpleInfo));
        return convertView;
    }

    /**
     * Holder-class idiom: INSTANCE is built on first access to getInstance, with no locking
     * needed.
     */
    private static class InstanceHolder {
        private static final RecommendCommonItem INSTANCE = new RecommendCommonItem();
    }
}
