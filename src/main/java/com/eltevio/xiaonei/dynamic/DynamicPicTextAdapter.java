/*
 * Binds one list row for a user's post. The row shows the name colored by VIP status, the avatar,
 * optional text and a view/like/comment summary, then no picture, one large picture or a grid of
 * pictures. It also shows a follow button, status flags, and the auth name with the time.
 * createViewHolder must run before bind, because it stores the context, loading dialog and cell
 * width that binding and the grid cells use. Each post with several pictures gets its own
 * PicGridAdapter, an inner class that shares picWidth and mContext with the binder.
 * openDynamicDetail is reached from the content text's click listener.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PersonalDynamicApi;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import selnotia.widget.LoadingDialog;

import selnotia.fileio.DateFormatter;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.List;
import java.util.Map;

/**
 * 图文动态条目的binder，多张图片时以三列宫格展示
 */
public class DynamicPicTextAdapter extends ItemBinder {

    /**
     * Set from the parent in createDynamicViewHolder. bindItem, the grid cells, followUser and
     * openDynamicDetail all read it, so it is null until a holder has been created.
     */
    private Context mContext;

    //宫格中单张图片的宽度
    private int picWidth;

    /**
     * Created together with mContext in createDynamicViewHolder. followUser shows it before
     * sending the follow request.
     */
    LoadingDialog loadingDialog;

    /**
     * The item must be a DynamicInfo and the holder one made by createViewHolder, or a cast throws
     * ClassCastException.
     */
    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        DynamicViewHolder viewHolder = (DynamicViewHolder) holder;
        bindItem(viewHolder, (PersonalDynamicApi.DynamicInfo) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createDynamicViewHolder(inflater, parent);
    }

    @NonNull
    protected DynamicViewHolder createDynamicViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // These fields are reset on every holder creation, so they follow the latest parent.
        // picWidth is the screen's x size minus four dip2px gaps of 8, split in three. With an x
        // size of 1080 and dip2px giving 24, that is (1080 - 96) / 3 = 328 pixels per cell.
        mContext = parent.getContext();
        loadingDialog = new LoadingDialog(mContext);
        //屏幕宽度 - marging值
        picWidth = (DensityUtil.getScreenSize().x - (DensityUtil.dip2px(MainApplication.getAppContext(), 8) * 4)) / 3;
        // The row is inflated without attaching it to parent, because the RecyclerView attaches
        // rows itself.
        return new DynamicViewHolder(
                inflater.inflate(R.layout.item_dynamic_pic_text, parent, false));
    }

    protected void bindItem(@NonNull DynamicViewHolder holder,
            @NonNull PersonalDynamicApi.DynamicInfo data) {
        // Only the value 1 marks VIP; any other value gets the plain grey name color.
        if (data.vip == 1) {
            holder.userNameView.setTextColor(mContext.getResources().getColor(R.color.xn_vip_gold));
        } else {
            holder.userNameView.setTextColor(Color.parseColor("#ff787878"));
        }
        holder.userNameView.setText(data.user_name);
        // The avatar asks for a 200 by 200 cut of tx_id, built from the same prefs values used for
        // the post pictures.
        ImageLoader.load(mContext,
                ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, data.tx_id, 200, 200,
                        false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                        PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                        PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                        PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                        "selnotia_gamecommunity"), holder.userIconView);
        //如果为空内容为空,则不显示
        if (TextUtils.isEmpty(data.content_text)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            // A recycled holder may still be GONE from an earlier empty item, so visibility is
            // restored before the text is set.
            if (holder.contentView.getVisibility() == View.GONE) {
                holder.contentView.setVisibility(View.VISIBLE);
            }
            holder.contentView.setText(data.content_text);
        }
        // The summary holds only nonzero counts. When all are zero the text is empty, which also
        // clears text left over from a recycled row.
        StringBuilder stringBuilder = new StringBuilder();
        // read_num and praise_num are numeric strings; a null or non-numeric value makes parseInt
        // throw.
        if (Integer.parseInt(data.read_num) > 0) {
            stringBuilder.append(data.read_num).append(" 查看 ");
        }
        if (Integer.parseInt(data.praise_num) > 0) {
            stringBuilder.append(data.praise_num).append(" 点赞  ");
        }
        // The test adds sub-replies, but only reply_num is printed. So reply_num 0 with
        // sub_reply_num 3 shows "0 评论".
        if (data.reply_num + data.sub_reply_num > 0) {
            stringBuilder.append(data.reply_num).append(" 评论");
        }
        holder.otherInfoView.setText(stringBuilder);

        // img_list must be non-null. An empty list hides both picture views, one picture shows a
        // single 500 by 500 cut, and two or more show the grid. Each branch hides the other view,
        // because a recycled row may still show it.
        switch (data.img_list.size()) {
            case 0:
                if (holder.picGridView.getVisibility() == View.VISIBLE) {
                    holder.picGridView.setVisibility(View.GONE);
                }
                if (holder.singlePicView.getVisibility() == View.VISIBLE) {
                    holder.singlePicView.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (holder.picGridView.getVisibility() == View.VISIBLE) {
                    holder.picGridView.setVisibility(View.GONE);
                }
                holder.singlePicView.setVisibility(View.VISIBLE);
                ImageLoader.load(mContext,
                        ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url,
                                data.img_list.get(0), 500, 500, false,
                                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                                "selnotia_gamecommunity"), holder.singlePicView);
                break;
            default:
                if (holder.singlePicView.getVisibility() == View.VISIBLE) {
                    holder.singlePicView.setVisibility(View.GONE);
                }
                // A new PicGridAdapter is built on every bind, so the grid never keeps an earlier
                // item's list.
                holder.picGridView
                        .setAdapter(new PicGridAdapter(data.img_list, data.dynamic_id, data.img_wh));
                holder.picGridView.setVisibility(View.VISIBLE);
                break;
        }
        //打开动态详情监听
        holder.rootView.setOnClickListener(new DynamicDetailClickListener(this, data));
        //文本监听
        holder.contentView.setOnClickListener(new DynamicContentClickListener(this, data));
        //关注监听
        holder.concernButton.setOnClickListener(new FollowClickListener(this, data, holder));
        // The follow button shows only when the author is not followed yet and data.uid differs
        // from the stored SUdid. Its text is reset because a recycled holder may carry text from
        // an earlier bind.
        String uid = PrefsHelper.getInstance().getSUdid();
        if (!data.is_follow && !uid.equals(data.uid)) {
            holder.concernButton.setVisibility(View.VISIBLE);
            holder.concernButton.setText("关注");
        } else {
            holder.concernButton.setVisibility(View.GONE);
        }

        holder.flowLayout.showStatusFlags(data.is_boss, data.pm, data.user_level, data.vip);
        // 认证名称和时间
        if (!TextUtils.isEmpty(data.auth_status)) {
            // Only auth_status 1 shows the small v logo and puts auth_name before the time. Other
            // numbers hide the logo, and a non-numeric value makes parseInt throw.
            if (Integer.parseInt(data.auth_status) == 1) {
                holder.vLogoView.setVisibility(View.VISIBLE);
                // create_time_i holds seconds. Multiplying by 1000L is done in long arithmetic, so
                // values above 2,147,483 seconds don't overflow int when turned into milliseconds.
                holder.authNameView.setText(data.auth_name + "  " + DateFormatter
                        .formatTimestampDate(data.create_time_i * 1000L));
            } else {
                holder.authNameView
                        .setText(DateFormatter.formatTimestampDate(data.create_time_i * 1000L));
                holder.vLogoView.setVisibility(View.GONE);
            }
        } else {
            holder.authNameView
                    .setText(DateFormatter.formatTimestampDate(data.create_time_i * 1000L));
            holder.vLogoView.setVisibility(View.GONE);
        }

    }

    /**
     * Holds one row's views, looked up once per inflated row so that later binds need no
     * findViewById calls.
     */
    public static class DynamicViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        //昵称
        TextView userNameView;
        //头像
        ImageView userIconView;
        //内容文本
        TextView contentView;
        //图片列表
        DynamicGridView picGridView;
        //单张大图
        ImageView singlePicView;
        //时间
        TextView timeView;
        //查看、点赞、评论
        TextView otherInfoView;
        //标签
        FlagLinearLayout flowLayout;
        //认证名称
        TextView authNameView;
        //加关注
        TextView concernButton;
        //小v图标
        ImageView vLogoView;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            userIconView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            picGridView = (DynamicGridView) itemView.findViewById(R.id.gv_pic_list);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            otherInfoView = (TextView) itemView.findViewById(R.id.tv_other_info);
            singlePicView = (ImageView) itemView.findViewById(R.id.iv_single_big);
            flowLayout = (FlagLinearLayout) itemView.findViewById(R.id.flowlayout);
            authNameView = (TextView) itemView.findViewById(R.id.tv_auth_name);
            concernButton = (TextView) itemView.findViewById(R.id.tv_add_concern);
            vLogoView = (ImageView) itemView.findViewById(R.id.iv_v_logo);
        }
    }

    /**
     * Shows the loading dialog, then sends addFollow for uid. The ioMainDelayError transformer and
     * the activity's lifecycle binding are applied before subscribing, and FollowSubscriber gets
     * the result along with data and the text view. mContext must be a BaseFragmentActivity, or
     * the cast throws.
     */
    final void followUser(String uid, TextView followTextView,
            PersonalDynamicApi.DynamicInfo data) {
        loadingDialog.showLoading("正在关注中...");
        ApiClient.getMainApi().addFollow(uid).compose(SchedulerTransformers.ioMainDelayError())
                .compose(((BaseFragmentActivity) mContext).bindToLifecycle())
                .subscribe(new FollowSubscriber(this, data, followTextView));
    }

    /**
     * Starts the detail screen for a result with request code 99, passing the id under
     * extra_data_dynamic_id. mContext must be a CommunityDynamicActivity, so this path works only
     * inside that screen.
     */
    final void openDynamicDetail(int dynamicId) {
        Intent intent = new Intent(mContext, DynamicDetailInfoActivity.class);
        intent.putExtra("extra_data_dynamic_id", dynamicId);
        ((CommunityDynamicActivity) mContext)
                .startActivityForResult(intent, 99);
    }

    /**
     * 图片列表Grid
     */
    public class PicGridAdapter extends BaseAdapter {

        int dynamicId;

        private List<String> picUrls;
        private Map<String, String> imgWh;

        public PicGridAdapter(List<String> urls, int dynamicId, Map<String, String> imgWh) {
            picUrls = urls;
            this.dynamicId = dynamicId;
            this.imgWh = imgWh;
        }

        /**
         * Gives code that holds only this adapter, such as the listener built in getView, a way
         * back to the enclosing binder.
         */
        DynamicPicTextAdapter getOwner() {
            return DynamicPicTextAdapter.this;
        }

        @Override
        public int getCount() {
            // A null URL list counts as zero cells, so the grid stays empty.
            return picUrls == null ? 0 : picUrls.size();
        }

        @Override
        public Object getItem(int i) {
            return picUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PicViewHolder holder;
            // A cell is inflated and sized only when the grid offers no recycled view. A recycled
            // view carries its PicViewHolder in the tag and keeps its square size.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.cell_pic_111, viewGroup, false);
                // Each picture is a picWidth square, for example 328 by 328 pixels, so three fit
                // in a row with the 8-unit gaps.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(picWidth,
                        picWidth);
                holder = new PicViewHolder();
                holder.picView = (ImageView) view.findViewById(R.id.iv_pic);
                holder.picView.setLayoutParams(layoutParams);
                holder.rootView = view;
                view.setTag(holder);
            } else {
                holder = (PicViewHolder) view.getTag();
            }
            // The image is loaded on every call, because a recycled cell may still show another
            // position's picture.
            ImageLoader.load(mContext,
                    ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, picUrls.get(i), 500,
                            500, false, PrefsHelper.getInstance().getAppName(),
                            PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                            PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                            PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                            PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                            PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                            Constants.XQ_INNER_VER, "selnotia_gamecommunity"), holder.picView);
            // A new listener is set each time, tied to this adapter rather than to the position.
            holder.rootView.setOnClickListener(new PicItemClickListener(this));
            return view;
        }

        public class PicViewHolder {

            View rootView;
            ImageView picView;
        }
    }
}
