/*
 * Binds post search results into rows that show the board's icon and name, the post's flags, the
 * title with the search keyword marked, the body, and the praise and comment counts. Posts and
 * context come from PostsAdapter2. setKeyword feeds the title's key on the next bind, and a tap
 * hands the row's position and post to HotPostsAdapter.ItemClickListener. View holders cache each
 * row's child views, so recycled rows skip the lookups.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.adapter.HotPostsAdapter;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.FlagUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.CommTextView;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;

import selnotia.gamecommunity.R;

import java.util.List;

public class PostsAdapter extends PostsAdapter2 {

    private String keyword = "";

    public PostsAdapter(Context context) {
        super(context);
    }

    /**
     * Unlike the channel search adapter, this stores null as given and passes it on to
     * CommTextView.setKey.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View adapter 缓存
        ViewHolder holder = null;
        // Holder fields are filled once for each newly inflated view, and afterwards they are
        // reused through the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xn_public_circle_posts_item_layout_copy_to_posts_search_layout, parent, false);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.flagLayout = (OCPostsFlagLayout) convertView.findViewById(R.id.oc_posts_flag_layout);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.hot_item_usr_civ);
            holder.userNameView = (TextView) convertView.findViewById(R.id.hot_item_usr_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.hot_item_time_tv);
            holder.kindNameView = (TextView) convertView.findViewById(R.id.hot_item_kind_name);
            holder.titleView = (CommTextView) convertView.findViewById(R.id.hot_item_title_tv);
            holder.contentView = (CommTextView) convertView.findViewById(R.id.hot_item_content_tv);
            holder.picContentLayout = (RelativeLayout) convertView.findViewById(R.id.home_item_pic_content_rl);

            // The three picture ids fill picViews in order, slots 0 to 2, so each index always
            // names the same image view.
            int[] picIds = new int[]{R.id.hot_item_iv2_1, R.id.hot_item_iv2_2, R.id.hot_item_iv2_3};
            for (int i = 0; i < picIds.length; i++) {
                holder.picViews[i] = (ImageView) convertView.findViewById(picIds[i]);
            }

            holder.goodView = (TextView) convertView.findViewById(R.id.hot_item_good);
            holder.commentView = (TextView) convertView.findViewById(R.id.hot_item_comment_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PostsSimpleInfo bean = posts.get(position);
        holder.flagLayout.setFlags(FlagUtils.parseFlags(bean.getPost_flag()), Integer.MAX_VALUE);
        // A kind image is loaded only for a non-empty id other than "0". Otherwise the channel
        // logo is shown, and the same logo also serves as Glide's placeholder while a URL loads.
        if (!TextUtils.isEmpty(bean.getKind_img_id()) && !bean.getKind_img_id().equals("") && !bean.getKind_img_id().equals("0")) {

            String imgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, bean.getKind_img_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_KIND");
            Glide.with(context).load(imgUrl).placeholder(R.drawable.section_channel_logo).into(holder.avatarView);
        } else {
            holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.section_channel_logo));
        }

        // Appending "" turns the kind value into a string for setText.
        holder.kindNameView.setText(bean.getBbs_kind() + "");
        holder.timeView.setVisibility(View.GONE);// 隐藏 时间日志

        // The key is set on every bind, so a recycled title gets the current keyword rather than
        // keeping the one from its earlier row.
        holder.titleView.setKey(keyword);

        holder.titleView.setText(bean.getSubject() + "");

        holder.contentView.setText(bean.getContent() + "");
        // Visibility is set in both branches because the view may be recycled from a row whose
        // content was hidden or shown.
        if (holder.contentView.getText().toString().equals(""))// 内容为空 隐藏当前控件
            holder.contentView.setVisibility(View.GONE);
        else
            holder.contentView.setVisibility(View.VISIBLE);

        holder.goodView.setText(bean.getPraise_num() + "");
        int parseInt = bean.getReply_num();
        int subr_num = bean.getSubr_num();

        // The two ints are added before the string join, so 3 replies and 2 sub-replies show "5",
        // not "32".
        holder.commentView.setText(parseInt + subr_num + "");

        List<String> urlL = null;// 图片列表
        if (urlL != null && urlL.size() != 0) {
            holder.picContentLayout.setVisibility(View.VISIBLE);// 设置父控件
            holder.picViews[0].setVisibility(View.VISIBLE);
            holder.picViews[1].setVisibility(View.VISIBLE);
            holder.picViews[2].setVisibility(View.VISIBLE);
            if (urlL.size() == 1) {
                holder.picViews[1].setVisibility(View.INVISIBLE);
                holder.picViews[2].setVisibility(View.INVISIBLE);
            } else if (urlL.size() == 2) {
                holder.picViews[2].setVisibility(View.INVISIBLE);
            }

            int cot = 0;// 图片数 控制
            for (String url : urlL) {
                url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, url, 300, 300, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_KIND");
                Glide.with(context).load(url).crossFade().into(holder.picViews[cot]);
                if (++cot == 3)
                    break;
            }
        } else {
            // Hides the picture area, and the three image views inside it go with it.
            holder.picContentLayout.setVisibility(View.GONE);
        }

        // A new listener is created on each bind with this row's position and post, so taps on a
        // recycled row act on the post it now shows.
        convertView.setOnClickListener(new HotPostsAdapter.ItemClickListener(position, bean));

        return convertView;
    }

}
