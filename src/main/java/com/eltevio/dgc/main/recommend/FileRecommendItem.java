/*
 * Binds a recommended file post into a list row showing a file-type icon, the file count and total
 * size, a title and an optional price tag. Cards are created per view type through create, or
 * shared through instance, which is built lazily by a holder class on first use. getView2 fills
 * the layout-specific views first, then bindCommon fills the parts shared with other post cards. A
 * new FileItemClickListener is attached on every bind.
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

public class FileRecommendItem extends PostsCardBinder implements RecommendItemView {


    public FileRecommendItem(int viewType) {
        super.viewType = viewType;
    }

    public FileRecommendItem() {
    }

    public static RecommendItemView create(int viewType) {
        return new FileRecommendItem(viewType);
    }

    /**
     * The shared instance is built the first time InstanceHolder is touched, and it skips the
     * viewType assignment.
     */
    public static final RecommendItemView instance() {
        return InstanceHolder.instance;
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> data, Context context, BaseAdapter adapter) {
        PostsSimpleInfo postsSimpleInfo = data.get(position);

        ExtendedHolder holder;

        if (convertView == null) {
            holder = new ExtendedHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_rcmd_file, parent, false);

            // bindViews fills the common holder fields before the file-specific views are looked
            // up.
            bindViews(holder, convertView);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);

            holder.extraImage1 = (ImageView) convertView.findViewById(R.id.iv_file_icon);

            holder.extraView3 = (TextView) convertView.findViewById(R.id.tv_file_desc);

            holder.moneyView = (DateMoneyView) convertView.findViewById(R.id.tv_money);

            convertView.setTag(holder);
        } else {
            holder = (ExtendedHolder) convertView.getTag();
        }


        // The extension is formed by prefixing a dot, so a file type of pdf looks up the icon for
        // .pdf.
        holder.extraImage1.setImageResource(FileIconUtil.getFileIconRes("." + postsSimpleInfo.getFile_type()));

        try {
            // Any exception here leaves the description unchanged, which on a recycled row means
            // the previous post's text stays.
            holder.extraView3.setText(postsSimpleInfo.getFile_num() + "个文件，共" +
                    FileUtils.formatFileSize((long) postsSimpleInfo.getFilesize()));

        } catch (Exception e) {
            // ignore missing file info
        }

        holder.titleView.setText(postsSimpleInfo.getSubject());
        holder.moneyView.setType(1);
        String pay_value = postsSimpleInfo.getPay_value();
        // Only the exact string 0 hides the price; any other value, such as 5, is shown as given.
        if (!"0".equals(pay_value)) {
            holder.moneyView.setVisibility(View.VISIBLE);
            holder.moneyView.setText(pay_value);

        } else {
            holder.moneyView.setVisibility(View.GONE);
        }

        // Runs after the file fields are set, so the shared binding comes last on every row.
        bindCommon(holder, postsSimpleInfo, context, adapter);

        convertView.setOnClickListener(new FileItemClickListener(this, context, postsSimpleInfo));

        return convertView;
    }


    private static class InstanceHolder {
        private static final FileRecommendItem instance = new FileRecommendItem();
    }
}
