/*
 * Binds a recommended post to its card views, as an abstract base for card types. bindViews must
 * run first: it finds the card's child views, stores them in a ViewHolder and keeps the view's
 * Context. bindCommon then fills those views from a PostsSimpleInfo: avatar, name colour,
 * counters, relative time, flags, channel name, real-name label and, for one view type, a follow
 * button. Follow taps pass this binder to FollowClickListener2. followUser sends the follow
 * request and hands the result to FollowSubscriber. bindCommon reads viewType, which this class
 * never assigns, so a subclass has to set it.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.main.ChannelPostsAdapter;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.FlagUtils;
import com.eltevio.dgc.util.ImageLoader;
import selnotia.fileio.DateFormatter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.widget.custom.OCPostsFlagLayout;

import selnotia.gamecommunity.R;

import java.util.Map;

public abstract class PostsCardBinder implements RecommendItemView{

    protected Context context;
    protected LoadingDialog loadingDialog;
    protected int viewType;
    protected int layoutStyle;

    public void bindViews(ViewHolder holder, View view) {
        context = view.getContext();
        holder.userName = (TextView) view.findViewById(R.id.tv_nick);

        holder.picture = (ImageView) view.findViewById(R.id.iv_avatar);
        holder.textView1 = (TextView) view.findViewById(R.id.tv_comments);
        holder.textView2 = (TextView) view.findViewById(R.id.tv_browse);
        holder.textView4 = (TextView) view.findViewById(R.id.tv_time);
        holder.textView3 = (TextView) view.findViewById(R.id.tv_like);
        holder.channelName = (TextView) view.findViewById(R.id.tv_channel_name);
        holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_user);
        holder.flagLayout = (FlagLinearLayout) view.findViewById(R.id.fl_user_tag);
        // These three TextViews are new instances, not looked up in the inflated layout, so they
        // are not part of this card's view tree.
        holder.textView7 = new TextView(view.getContext());
        holder.textView8 = new TextView(view.getContext());
        holder.textView9 = new TextView(view.getContext());

        holder.postsFlagLayout = (OCPostsFlagLayout) view.findViewById(R.id.oc_posts_flag_layout);
        holder.textView11 = (TextView) view.findViewById(R.id.tv_add_concern);
        holder.imageView2 = (ImageView) view.findViewById(R.id.iv_v_logo);
        holder.textView12 = (TextView) view.findViewById(R.id.tv_auth_name);

        holder.textView5 = (TextView) view.findViewById(R.id.tv_vip_discount);
    }

    /**
     * Most branches set both VISIBLE and GONE, so a reused holder does not keep the previous
     * post's state.
     */
    public void bindCommon(ViewHolder holder, PostsSimpleInfo postsSimpleInfo, Context mContext, BaseAdapter adapter) {
        String tx_id = postsSimpleInfo.getTx_id();
        // A remote avatar URL is built only for a non-empty tx_id other than "0". Otherwise the
        // bundled channel logo drawable is loaded directly.
        if (!TextUtils.isEmpty(tx_id) && !tx_id.equals("") && !tx_id.equals("0")) {
            String url = ImageUrlBuilder.build(mContext, R.string.comm_cut_img_url, tx_id,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "YOUR_APP_KIND");
            ImageLoader.loadWithPlaceholder(holder.picture.getContext(), url, R.drawable.section_channel_logo, holder.picture);
        } else {
            ImageLoader.loadDrawable(holder.picture.getContext(), R.drawable.section_channel_logo, holder.picture);
        }
        holder.userName.setText(postsSimpleInfo.getUser_name());
        // Any non-zero vip value gives the gold colour; zero gives black.
        holder.userName.setTextColor(postsSimpleInfo.getVip()!=0?mContext.getResources().getColor(R.color.xn_vip_gold):Color.BLACK);
        holder.flagLayout.showStatusFlags(postsSimpleInfo.post_boss, postsSimpleInfo.getPost_pm(), postsSimpleInfo.getUser_level(), postsSimpleInfo.getVip());
        String praise_num = postsSimpleInfo.getPraise_num(); //赞的数量
        // Only the exact string "0" hides the like count.
        if ("0".equals(praise_num)) {//无赞的时候不需要显示
            holder.textView3.setVisibility(View.GONE);
        } else {
            holder.textView3.setVisibility(View.VISIBLE);
            holder.textView3.setText(praise_num + mContext.getString(R.string.xn_praise));//praise赞
        }
        int reply_num = postsSimpleInfo.getReply_num(); //回复数量
        int subr_num = postsSimpleInfo.getSubr_num(); //评论数量
        int file_download_num = postsSimpleInfo.getFile_download_num(); //下载数量
        int k_status = postsSimpleInfo.getK_status();
        // The shown count is replies plus sub-replies; for example, 3 and 2 show "5" followed by
        // the comment label.
        if (reply_num + subr_num > 0) {
            holder.textView1.setVisibility(View.VISIBLE);
            holder.textView1.setText((reply_num + subr_num) + mContext.getString(R.string.xn_comment));//comment评论
        } else {
            holder.textView1.setVisibility(View.GONE);
        }
        // When k_status is 1024 and there are downloads, this overwrites textView1. For example, 7
        // downloads show "7" plus the download label, even if comments were just set.
        if (k_status == 1024 && file_download_num > 0) {
            holder.textView1.setVisibility(View.VISIBLE);
            holder.textView1.setText(file_download_num + mContext.getString(R.string.oc_download));//次下载
        }
        String read_num = postsSimpleInfo.getRead_num(); //阅读
        if ("0".equals(read_num)) {
            holder.textView2.setVisibility(View.GONE); //不见阅读数
        } else {
            holder.textView2.setVisibility(View.VISIBLE);
            // When k_status is 4, the read count uses the listen label instead of the view label.
            if (k_status == 4) {
                holder.textView2.setText(read_num + mContext.getString(R.string.xn_listener));//收听
            } else {
                holder.textView2.setText(read_num + mContext.getString(R.string.xn_view));//reading阅读
            }
        }

        //帖子创建时间。
        String timeString = DateFormatter.formatRelativeTime(postsSimpleInfo.getCreate_time()*1000L);
        holder.textView4.setText(timeString);

        // post_flag is parsed by FlagUtils before being passed to the flag layout.
        holder.postsFlagLayout.setFlags(FlagUtils.parseFlags(postsSimpleInfo.getPost_flag()), 2);

        // The channel name is hidden when the adapter is a ChannelPostsAdapter; every other
        // adapter shows it.
        if (adapter instanceof ChannelPostsAdapter) { //频道内不显示频道名
            holder.channelName.setVisibility(View.GONE);
        } else {
            holder.channelName.setVisibility(View.VISIBLE);
            // Appending "" turns bbs_kind into a String whatever its type.
            holder.channelName.setText(postsSimpleInfo.getBbs_kind() + "");
        }

        holder.relativeLayout.setOnClickListener(new UserClickListener(this, postsSimpleInfo, mContext));


        //设置实名标识
        if(!TextUtils.isEmpty(postsSimpleInfo.auth_status)){
            if(Integer.parseInt(postsSimpleInfo.auth_status)==1){
                holder.textView12.setText(postsSimpleInfo.auth_name+"  "+timeString);
                holder.imageView2.setVisibility(View.VISIBLE);
            }else{
                holder.textView12.setText(timeString);
                holder.imageView2.setVisibility(View.GONE);
            }
        }else{
            holder.textView12.setText("");
            holder.imageView2.setVisibility(View.GONE);
        }

        // Only viewType 69 touches the follow button. For other types, its visibility is whatever
        // the layout or an earlier bind left.
        switch (viewType){
            case 69: //显示关注按钮
                //判断是否是自己
                if(PrefsHelper.getInstance().getSUdid() .equals(postsSimpleInfo.getUid())){
                    holder.textView11.setVisibility(View.GONE);
                }else{
                    if (postsSimpleInfo.is_follow) {
                        holder.textView11.setVisibility(View.GONE);
                    } else {
                        holder.textView11.setVisibility(View.VISIBLE);
                        holder.textView11.setText("关注");
                        holder.textView11.setOnClickListener (new FollowClickListener2 (this, postsSimpleInfo));
                    }
                }
                break;
        }
    }


    /**
     * One LoadingDialog is created lazily per binder and reused. The request is bound to the
     * activity lifecycle, so textView's Context must be a BaseFragmentActivity or the cast throws
     * ClassCastException. FollowSubscriber receives this binder, the post and the TextView.
     */
    public void followUser(String uid, TextView textView, PostsSimpleInfo postsSimpleInfo) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(textView.getContext());
        }
        loadingDialog.showLoading("正在关注中...");
        ApiClient.getMainApi().
                addFollow(uid).
                compose(SchedulerTransformers.ioMainDelayError()).
                compose(((BaseFragmentActivity)textView.getContext()).bindToLifecycle()).
                subscribe(new FollowSubscriber(this, postsSimpleInfo, textView));
    }

    /**
     * An expect of 0 returns 500. Otherwise expect is multiplied by the ratio of the larger to the
     * smaller side, read from the "w"+img_id and "h"+img_id entries. Width 800 and height 400 turn
     * 300 into 600, and so do 400 by 800. A missing or non-numeric entry throws inside the try and
     * returns expect unchanged.
     */
    public int scaleWidth(int expect,String img_id,Map<String,String> img_wh){
        if(expect==0){
            expect = 500;
        }else{
            try {
                int width = Integer.parseInt(img_wh.get("w"+img_id));
                int height = Integer.parseInt(img_wh.get("h"+img_id));
                float scale = 1;
                if(width>height){
                    scale = (float)width/(float)height;
                }else{
                    scale = (float)height/(float)width;
                }
                expect = (int)(expect*scale);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return expect;
    }

}
