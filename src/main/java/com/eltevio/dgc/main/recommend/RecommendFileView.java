/*
 * Binds a recommendation row for a file post. It inflates or reuses the file card layout and fills
 * the file icon, the count-and-size line, the title and the price. It then passes the shared
 * fields to bindCommon and attaches a listener that opens the post.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.xiaonei.common.FileIconUtil;

import selnotia.gamecommunity.R;

import java.util.List;

public class RecommendFileView extends PostsCardBinder implements RecommendItemView {

    public RecommendFileView(int viewType) {
        this.viewType = viewType;
    }

    public RecommendFileView() {
    }

    public static RecommendItemView create(int viewType) {
        return new RecommendFileView(viewType);
    }

    /**
     * create builds a fresh binder for a given view type. This method instead returns one
     * instance, built on first call through the holder class with the no-arg constructor.
     */
    public static final RecommendItemView getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RecommendFileView instance = new RecommendFileView();
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> moreInfo,
                         final Context context, BaseAdapter adapter) {
        ExtendedHolder holder;
        PostsSimpleInfo item = moreInfo.get(position);
        // The holder saved as the tag lets recycled rows skip inflation and view lookups, so any
        // convertView reaching the else branch must carry an ExtendedHolder.
        if (convertView == null) {
            holder = new ExtendedHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rcmd_file, parent, false);
            bindViews(holder, convertView);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.extraImage1 = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            holder.extraView3 = (TextView) convertView.findViewById(R.id.tv_file_desc);
            holder.moneyView = (DateMoneyView) convertView.findViewById(R.id.tv_money);
            holder.extraView4 = (TextView) convertView.findViewById(R.id.tv_vip_discount);

            convertView.setTag(holder);
        } else {
            holder = (ExtendedHolder) convertView.getTag();
        }

        // The file type gets a leading dot before the icon lookup, so a type of pdf is looked up
        // as .pdf.
        holder.extraImage1.setImageResource(FileIconUtil.getFileIconRes("." + item.getFile_type()));

        // Any exception while building this line is swallowed, so the rest of the row still binds.
        try {
            holder.extraView3.setText(item.getFile_num() + "个文件，共" + FileUtils.formatFileSize((long) item.getFilesize()));
        } catch (Exception e) {
        }

        holder.titleView.setText(item.getSubject());
        holder.moneyView.setType(0);
        String payValue = item.getPay_value();
        // Only a pay value of exactly "0" hides the price and the discount. Each branch sets
        // visibility both ways because rows are recycled.
        if (!"0".equals(payValue)) {
            // vip_discount is multiplied by 10.0, so a value of 0.5 shows as 5.0 in the label.
            holder.extraView4.setText("会员" + item.vip_discount * 10.0 + "折");
            holder.extraView4.setVisibility(View.VISIBLE);
            holder.moneyView.setVisibility(View.VISIBLE);
            holder.moneyView.setText(payValue);
        } else {
            holder.extraView4.setVisibility(View.GONE);
            holder.moneyView.setVisibility(View.GONE);
        }

        bindCommon(holder, item, context, adapter);
        convertView.setOnClickListener(new RecommendFileClickListener(this, context, item));
        return convertView;
    }

}
