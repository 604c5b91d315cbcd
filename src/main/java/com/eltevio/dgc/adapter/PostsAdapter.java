package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostsAdapter extends BaseAdapter {
    private List<PostsSimpleInfo> posts;
    private Context context;

    public PostsAdapter(Context context) {
        this.context = context;
        this.posts = new ArrayList<>();
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    public void setPosts(List<PostsSimpleInfo> posts) {
        if (posts != null && posts.size() > 0) {
            this.posts.clear();
            this.posts.addAll(posts);
            notifyDataSetChanged();
        }
    }

    public void appendPosts(List<PostsSimpleInfo> posts) {
        if (posts != null && posts.size() > 0) {
            this.posts.addAll(posts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    public PostsSimpleInfo getPost(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostsHolder holder;
        PostsSimpleInfo tempPosts = posts.get(position);

        //解析图片map
        List<String> tempImgList = tempPosts.getImg_list();
        Map<String, Map<String, Object>> imgMap = new LinkedHashMap<>();
        if (tempImgList != null && tempImgList.size() > 0) {
            for (int i = 0; i < tempImgList.size(); i++) {
                Map<String, String> tempWHMap = tempPosts.getImg_wh();
                if (tempWHMap != null) {
                    String widthStr = (String) tempWHMap.get("w" + tempImgList.get(i));
                    String heightStr = (String) tempWHMap.get("h" + tempImgList.get(i));
                    int width = widthStr != null ? Integer.parseInt(widthStr) : 0;
                    int height = heightStr != null ? Integer.parseInt(heightStr) : 0;

                    int imgMinDim = 120;
                    if (width >= imgMinDim && height >= imgMinDim) {
                        Map<String, Object> tempMap = new HashMap<>();
                        tempMap.put("w", width);
                        tempMap.put("h", height);
                        imgMap.put(tempImgList.get(i), tempMap);
                    }
                }
            }
        }

        if (convertView == null) {
            holder = new PostsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.common_posts_item, parent, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.posts_title_tv);
            holder.twoPicLayout = (LinearLayout) convertView.findViewById(R.id.posts_item_simple_two_pic);
            holder.onePicIv = (ImageView) convertView.findViewById(R.id.posts_item_simple_one_pic_iv1);
            holder.twoPicIvs[0] = (ImageView) convertView.findViewById(R.id.posts_item_simple_two_pic_iv1);
            holder.twoPicIvs[1] = (ImageView) convertView.findViewById(R.id.posts_item_simple_two_pic_iv2);
            holder.replyNumTv = (TextView) convertView.findViewById(R.id.common_reply_num);
            holder.praiseNumTv = (TextView) convertView.findViewById(R.id.common_praise_num);

            holder.onePicIv.setVisibility(View.GONE);
            holder.twoPicLayout.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (PostsHolder) convertView.getTag();
        }

        holder.titleTv.setText("" + tempPosts.getSubject());
        String praiseText = (tempPosts.getPraise_num() == null ? "0" : tempPosts.getPraise_num());
        holder.praiseNumTv.setText(context.getString(R.string.oc_un_zan) + praiseText);
        holder.replyNumTv.setText(context.getString(R.string.xn_comment) + tempPosts.getReply_num());

        //处理图片
        holder.onePicIv.setVisibility(View.GONE);
        holder.twoPicLayout.setVisibility(View.GONE);
        int imgIndex = 0;       //最多只显示两个图片
        for (Map.Entry<String, Map<String, Object>> item : imgMap.entrySet()) {
            if (imgMap.size() < 2) {
                holder.onePicIv.setVisibility(View.VISIBLE);
                String cut_pic_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, item.getKey(), 500,
                        300, false, PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(),
                        PrefsHelper.getInstance().getSId(),
                        PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(),
                        PrefsHelper.getInstance().getSIbgVer(),
                        PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),
                        PrefsHelper.getInstance().getAddress(),
                        PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                        "YOUR_APP_ID");

                Glide.with(context).load(cut_pic_url).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.onePicIv);
            } else {
                holder.twoPicLayout.setVisibility(View.VISIBLE);
                String cut_pic_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, item.getKey(), 500, 300,
                        false, PrefsHelper.getInstance().getAppName(),
                        PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(),
                        PrefsHelper.getInstance().getSId(),
                        PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(),
                        PrefsHelper.getInstance().getSIbgVer(),
                        PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(),
                        PrefsHelper.getInstance().getAddress(),
                        PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                        "YOUR_APP_ID");

                Glide.with(context).load(cut_pic_url).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.twoPicIvs[imgIndex]);
            }
            if (imgIndex == 1) {
                break;
            } else {
                imgIndex++;
            }
        }
        return convertView;
    }


    class PostsHolder {
        TextView titleTv;
        LinearLayout twoPicLayout;
        ImageView onePicIv;
        ImageView[] twoPicIvs = new ImageView[2];
        TextView replyNumTv;
        TextView praiseNumTv;
    }
}
