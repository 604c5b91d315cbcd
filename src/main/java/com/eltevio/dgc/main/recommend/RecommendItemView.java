/*
 * Defines the row-rendering contract used by the recommend list, plus the base holder classes that
 * implementations cache in row tags.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.channel.date.widget.DateMoneyView;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;

import java.util.List;

public interface RecommendItemView {
    /**
     * Returns the row for posts.get(position). The shown implementations inflate a row when
     * convertView is null and otherwise reuse it along with the holder from its tag.
     */
    View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> posts, Context context, BaseAdapter adapter);

    /**
     * Common holder fields; subclasses such as PlainPostHolder add the views of their own layout.
     */
    class ViewHolder {
        TextView userName;
        TextView channelName;
        TextView textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10,
                textView11, textView12;
        FlagLinearLayout flagLayout;
        ImageView picture;
        ImageView imageView2;
        OCPostsFlagLayout postsFlagLayout;
        RelativeLayout relativeLayout;
    }

    /**
     * Adds fields for rows that need more images and text than the base holder provides.
     */
    class ExtendedHolder extends ViewHolder {
        DateMoneyView moneyView;
        ImageView image1, image2, image3;
        LinearLayout imageLayout;
        TextView titleView;
        TextView subtitleView;
        TextView contentView;
        TextView extraView1;
        TextView extraView2;
        TextView extraView3;
        TextView extraView4;
        TextView extraView5;
        ImageView extraImage1;
        TextView lastTimeView;
    }

}
