/*
 * Renders a card of up to five images for one PostsSimpleInfo entry, as a RecommendItemView built
 * on PostsCardBinder. getView2 inflates or recycles the card and builds an image URL for each
 * RecommendEntity in the post's list through ImageUrlBuilder, using session values read from
 * PrefsHelper. Each URL is handed to ImageLoader for its own image slot. Slots two to five are
 * cleared with Glide first, so a recycled card does not keep images from an earlier post.
 * Instances come either from newInstance with a view type or from one lazily created shared
 * instance.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.recommend.PostsCardBinder;
import com.eltevio.dgc.main.recommend.RecommendItemView;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

import java.util.List;

public class RecommendShareItem extends PostsCardBinder implements RecommendItemView {

    /**
     * Overwritten on every getView2 call and read by the URL building and image loading that
     * follow within the same call.
     */
    private Context context;

    /**
     * viewType is not declared here, so this assigns the field inherited through PostsCardBinder.
     */
    public RecommendShareItem(int viewType){
        this.viewType = viewType;
    }

    /**
     * Leaves the inherited viewType at its default; the shared instance is created through this
     * constructor.
     */
    public RecommendShareItem() {
    }

    /**
     * Returns a new instance on every call, typed as the interface, with the given view type.
     */
    public static RecommendItemView newInstance(int viewType){
        return new RecommendShareItem(viewType);
    }

    /**
     * Holder-class idiom: INSTANCE is created when SingletonHolder is first initialized, which
     * happens on the first getInstance call, and JVM class initialization guarantees that it is
     * created once even across threads.
     */
    private static class SingletonHolder{
        private final static RecommendShareItem INSTANCE = new RecommendShareItem();
    }

    /**
     * Every call returns the same object, so all callers of getInstance share its context field.
     */
    public final static RecommendItemView getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> recommendEntities, Context context, BaseAdapter adapter) {
        // Because the field is replaced per call, the shared instance holds whichever context was
        // passed to it last.
        this.context = context;
        // position must be a valid index into recommendEntities, or get throws
        // IndexOutOfBoundsException.
        PostsSimpleInfo postsSimpleInfo = recommendEntities.get(position);
        RecommendShareItem.ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false takes layout params from the parent without adding the
            // view to it; the list widget attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_share, parent, false);
            holder = new RecommendShareItem.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendShareItem.ViewHolder) convertView.getTag();
        }
        // The list must hold at least one entry, because list.get(0) runs unconditionally and an
        // empty list throws IndexOutOfBoundsException before any slot is filled.
        List<PostsSimpleInfo.RecommendEntity> list = postsSimpleInfo.getList();
        String imgUrl;
        // Every URL in this method is built from the same argument list, which differs only in the
        // tx_id taken from the list entry. A change to these parameters must therefore be repeated
        // in every copy below.
        String img_1 = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(0).getTx_id(),
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        // Slot one is loaded on every call, so unlike the other slots it is not cleared first.
        ImageLoader.load(this.context, img_1, holder.image1);
        // These clears cover slots two to five. For example, a recycled card that showed five
        // images and is reused for a post with two entries keeps nothing stale in slots three to
        // five.
        Glide.clear(holder.image2);
        Glide.clear(holder.image3);
        Glide.clear(holder.image4);
        Glide.clear(holder.image5);
        // The list size decides how many slots are filled: a size of n loads entries 1 to n-1 into
        // image2 up to image n. For example, size 3 loads list.get(1) into image2 and list.get(2)
        // into image3, while image4 and image5 stay cleared.
        switch (list.size()){
            case 2:
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(1).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image2);
                break;
            case 3:
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(1).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image2);
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(2).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image3);
                break;
            case 4:
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(1).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image2);
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(2).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image3);
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(3).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image4);
                break;
            case 5:
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(1).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image2);
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(2).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image3);
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(3).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image4);
                imgUrl = ImageUrlBuilder.build(this.context, R.string.comm_cut_img_url, list.get(4).getTx_id(),
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid()
                        , PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                ImageLoader.load(this.context,imgUrl,holder.image5);
                break;
            // A size of one, or any size above five, loads nothing more, so with six entries only
            // the first image appears and slots two to five stay empty.
            default:
                break;
        }
        // 点击查看更多
        holder.moreLayout.setOnClickListener(new DynamicClickListener(this,context));
        return convertView;
    }

    /**
     * Caches the five image slots and the clickable layout so that recycled cards skip the
     * lookups.
     */
    static class ViewHolder {
        View view;
        RelativeLayout moreLayout;
        ShapeImageView image1;
        ShapeImageView image2;
        ShapeImageView image3;
        ShapeImageView image4;
        ShapeImageView image5;

        /**
         * Each id must exist in the recommend_share layout, otherwise findViewById returns null
         * and the later load or setOnClickListener calls throw NullPointerException.
         */
        public ViewHolder(View itemView) {
            view = itemView;
            image1 = (ShapeImageView) view.findViewById(R.id.siv_recommend_share_1);
            image2 = (ShapeImageView) view.findViewById(R.id.siv_recommend_share_2);
            image3 = (ShapeImageView) view.findViewById(R.id.siv_recommend_share_3);
            image4 = (ShapeImageView) view.findViewById(R.id.siv_recommend_share_4);
            image5 = (ShapeImageView) view.findViewById(R.id.siv_recommend_share_5);
            moreLayout = (RelativeLayout) view.findViewById(R.id.rl_recommend_share);
        }
    }
}
