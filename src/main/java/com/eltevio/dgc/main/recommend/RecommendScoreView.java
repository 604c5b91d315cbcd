/*
 * Binds a recommendation row for a paid or exchangeable post. It inflates or reuses the score card
 * layout and fills the title, a description, up to three thumbnails with a count badge, a price
 * line chosen by k_status and a summary of hidden content. Shared fields go through bindCommon,
 * and each bind attaches a new RecommendScoreClickListener for the current item. create gives a
 * binder for a view type, and getInstance gives a single shared one.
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

import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.List;
import java.util.Map;

public class RecommendScoreView extends PostsCardBinder implements RecommendItemView {

    public RecommendScoreView(int viewType) {
        this.viewType = viewType;
    }

    public RecommendScoreView() {
    }

    public static RecommendItemView create(int viewType) {
        return new RecommendScoreView(viewType);
    }

    /**
     * Returns one instance built on the first call through the holder class, using the no-arg
     * constructor.
     */
    public static final RecommendItemView getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RecommendItemView instance = new RecommendScoreView();
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> moreInfo,
                         final Context context, BaseAdapter adapter) {
        ExtendedHolder holder;
        PostsSimpleInfo item = moreInfo.get(position);
        // The holder kept as the tag lets recycled rows skip inflation and lookups, so every
        // convertView reaching the else branch must carry an ExtendedHolder.
        if (convertView == null) {
            holder = new ExtendedHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_score, parent, false);
            bindViews(holder, convertView);

            holder.image1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.iv_pic3);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_pics_num);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.ll_image_group);
            holder.moneyView = (DateMoneyView) convertView.findViewById(R.id.tv_money);
            holder.extraView1 = (TextView) convertView.findViewById(R.id.tv_pay_hide_info);
            holder.extraView2 = (TextView) convertView.findViewById(R.id.tv_pay_num);
            holder.extraView4 = (TextView) convertView.findViewById(R.id.tv_vip_discount);
            convertView.setTag(holder);
        } else {
            holder = (ExtendedHolder) convertView.getTag();
        }

        holder.titleView.setText(item.getSubject());
        // When content_simple is null or empty, the simple text is shown instead.
        String desc = item.getContent_simple();
        if (TextUtils.isEmpty(desc)) {
            desc = item.getSimple();
        }
        holder.subtitleView.setText(desc);

        List<String> images = item.getImg_list();
        Map<String, String> imgWh = item.getImg_wh();
        // The image group is shown only for a non-null, non-empty list; otherwise the whole group
        // is hidden.
        if (images != null && images.size() != 0) {
            int imgCount = images.size();
            String imgUrl;
            int scaleWidth;
            holder.imageLayout.setVisibility(View.VISIBLE);

            imgUrl = images.get(0);
            // The same scaled width is passed for both dimensions of the cut URL, together with
            // app, device, network and location values read from PrefsHelper.
            scaleWidth = scaleWidth(holder.image1.getWidth(), imgUrl, imgWh);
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
            ImageLoader.load(context, cutImgUrl, holder.image1);

            // A missing second or third image is set INVISIBLE rather than GONE, so its empty slot
            // keeps its space in the row. The VISIBLE calls in the other branch undo this on
            // recycled rows.
            if (imgCount > 1) {
                imgUrl = images.get(1);
                scaleWidth = scaleWidth(holder.image2.getWidth(), imgUrl, imgWh);
                holder.image2.setVisibility(View.VISIBLE);
                cutImgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, imgUrl, scaleWidth, scaleWidth, false,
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
                ImageLoader.load(context, cutImgUrl, holder.image2);
            } else {
                holder.image2.setVisibility(View.INVISIBLE);
            }

            if (imgCount > 2) {
                imgUrl = images.get(2);
                scaleWidth = scaleWidth(holder.image2.getWidth(), imgUrl, imgWh);
                holder.image3.setVisibility(View.VISIBLE);
                cutImgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, imgUrl, scaleWidth, scaleWidth, false,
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
            } else {
                holder.image3.setVisibility(View.INVISIBLE);
            }

            // The badge appears only past three images and shows the total, so five images show
            // 5+.
            holder.contentView.setVisibility(imgCount > 3 ? View.VISIBLE : View.GONE);
            holder.contentView.setText(imgCount + "+");

        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        holder.moneyView.setSmallTextSize(R.style.text_size_small_small);
        // The pay count label hides when the value is "0", null or empty, but its text is still
        // set below either way.
        String payNum = item.getPay_num();
        if ("0".equals(payNum) || TextUtils.isEmpty(payNum)) {
            holder.extraView2.setVisibility(View.GONE);
        } else {
            holder.extraView2.setVisibility(View.VISIBLE);
        }
        // A k_status of 64 switches to the exchange wording and money type 1 and hides the member
        // discount. Any other value uses the buy wording and type 0, and shows the discount.
        if (item.getK_status() == 64) {
            holder.extraView4.setVisibility(View.GONE);
            holder.extraView2.setText(payNum+context.getString(R.string.xn_exchange));
            holder.moneyView.setType(1);
        } else {//购买
            holder.extraView2.setText(payNum+context.getString(R.string.xn_buy));
            holder.moneyView.setType(0);
            holder.extraView4.setVisibility(View.VISIBLE);
            // vip_discount is multiplied by 10.0, so 0.5 shows as 5.0.
            holder.extraView4.setText("会员" + item.vip_discount * 10.0 + "折");
        }
        holder.moneyView.setText(item.getPay_value());
        holder.extraView1.setText(buildHideInfo(context, item));
        bindCommon(holder, item, context, adapter);

        // A new listener per bind ties the tap to the item now shown, not the one a recycled row
        // held before.
        convertView.setOnClickListener(new RecommendScoreClickListener(this, context, item));
        return convertView;
    }

    /**
     * Builds the hidden-content summary from the xn_hide prefix, then a count plus suffix for each
     * of the text, image and file sizes above zero, in that order. Sizes of zero or below add
     * nothing, so with all three at zero only the prefix is returned.
     */
    private String buildHideInfo(Context context, PostsSimpleInfo item) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getResources().getString(R.string.xn_hide));
        if (item.getContent_size() > 0) {
            builder.append(item.getContent_size() + context.getResources().getString(R.string.xn_hide_text));
        }
        if (item.getImg_size() > 0) {
            builder.append(item.getImg_size() + context.getResources().getString(R.string.xn_hide_pic));
        }
        if (item.getFile_size() > 0) {
            builder.append(item.getFile_size() + context.getResources().getString(R.string.xn_hide_file));
        }
        String result = builder.toString();
        // One trailing full-width or ASCII comma is dropped, so text ending in "3," ends in "3".
        // Only that last character is removed.
        return result.endsWith("，") || result.endsWith(",") ? result.substring(0, result.length() - 1) : result;
    }
}
