/*
 * Fills a recommendation list row for a date-type post: title, VIP discount text, cover image,
 * price and a buyer count. It follows the same holder pattern as the common item, inflating the
 * layout once and reusing the tagged ExtendedHolder afterwards. Shared card parts come from
 * PostsCardBinder's bindViews and bindCommon, and each bind attaches a listener that opens the
 * current post.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.eltevio.dgc.ImageUrlBuilder;

import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;

public class RecommendDateItem extends PostsCardBinder implements RecommendItemView {
    public RecommendDateItem(int viewType) {
        this.viewType = viewType;
    }

    public RecommendDateItem() {
    }

    /**
     * Makes a new item with its own view type, while getInstance returns the single shared
     * default.
     */
    public static RecommendItemView create(int viewType) {
        return new RecommendDateItem(viewType);
    }

    public static final RecommendItemView getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public View getView2(int position, View view, ViewGroup parent, List<PostsSimpleInfo> list, Context context, BaseAdapter adapter) {

        ExtendedHolder holder;
        PostsSimpleInfo postsSimpleInfo = list.get(position);
        // Only a new row is inflated and looked up; recycled rows reuse the holder in their tag.
        if (view == null) {
            holder = new ExtendedHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_rcmd_date, parent, false);

            bindViews(holder, view);
            holder.image1 = (ImageView) view.findViewById(R.id.iv_pic1);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.moneyView = (DateMoneyView) view.findViewById(R.id.tv_money);
            holder.extraView5 = (TextView) view.findViewById(R.id.tv_date_num);
            view.setTag(holder);
        } else {
            holder = (ExtendedHolder) view.getTag();
        }

        holder.titleView.setText(postsSimpleInfo.getSubject());

        //设置vip折扣
        holder.textView5.setText("会员"+postsSimpleInfo.vip_discount*10.0+"折");

        //显示图片
        String cover_img_id = postsSimpleInfo.getCover_img_id();
        // The cover image is loaded only when the post has a cover image id.
        if (cover_img_id != null) {
            // The width comes from the layout params, the value declared for the view, then goes
            // through scaleWidth with the post's img_wh map and is requested as a square image.
            int expect = holder.image1.getLayoutParams().width;
            expect = scaleWidth(expect,cover_img_id,postsSimpleInfo.getImg_wh());
            String url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, cover_img_id, expect, expect, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_KIND");
            ImageLoader.load(context, url, holder.image1);
        }

        // The money view is given a style resource for its smaller text before the price is set.
        holder.moneyView.setSmallTextSize(R.style.text_size_small_small);
        //售价
        holder.moneyView.setText(postsSimpleInfo.getPay_value());

        //显示购买人数.
        String pay_num = postsSimpleInfo.getPay_num();
        // The buyer count is hidden when pay_num is "0", null or empty; the "0" check matters
        // because "0" is not empty.
        if ("0".equals(pay_num) || TextUtils.isEmpty(pay_num)) {
            holder.extraView5.setVisibility(View.GONE);
        } else {
            holder.extraView5.setVisibility(View.VISIBLE);
            // A k_status of exactly 256 picks the "人约" suffix, and any other status picks "购买";
            // for example, pay_num "12" with status 256 shows "12人约".
            if (postsSimpleInfo.getK_status() == 256) {
                holder.extraView5.setText(pay_num + "人约");
            } else {
                holder.extraView5.setText(pay_num + "购买");
            }
        }
        // Shared card parts are filled last, after the date-specific views.
        bindCommon(holder, postsSimpleInfo, context, adapter);

        // A fresh listener ties the click to the post bound now, since recycled rows change posts.
        view.setOnClickListener(new RecommendDateClickListener(this, context, postsSimpleInfo));
        return view;
    }

    /**
     * Lazily holds the shared instance built with the no-argument constructor, so its view type is
     * the inherited default.
     */
    private static class InstanceHolder {
        private static final RecommendItemView INSTANCE = new RecommendDateItem();
    }
}
