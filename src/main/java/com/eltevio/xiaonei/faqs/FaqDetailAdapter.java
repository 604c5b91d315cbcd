/*
 * Binds question-and-answer post rows for a RecyclerView. createHolder inflates a row, keeps the
 * parent's Context and works out a square cell size. bindData fills the holder from one FAQsInfo
 * and decides which optional parts appear: body text, attached file, time-limited notice, one
 * large picture or a picture grid, follow button and verification badge. The Context, loading
 * dialog and cell size are fields shared by every method, so they reflect the most recent
 * createHolder call. followUser sends a follow request behind a loading dialog, and previewPhotos
 * turns a picture list into PhotoItems and opens PhotosPreviewActivity.
 */
package com.eltevio.xiaonei.faqs;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.photoselector.PhotosPreviewActivity;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.dynamic.DynamicGridView;

import selnotia.fileio.DateFormatter;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc: 问答帖子适配器
 */
public class FaqDetailAdapter extends ItemBinder {

    /**
     * Taken from the parent in createHolder and reused by bindData, the grid cells, followUser and
     * previewPhotos; followUser casts it to BaseFragmentActivity, so rows must be inflated inside
     * such an activity.
     */
    private Context context;
    /**
     * Rebuilt on each createHolder call, so followUser shows a dialog tied to the latest Context.
     */
    LoadingDialog loadingDialog;
    /**
     * Side length in pixels of one grid cell, read by every ImageGridAdapter cell through the
     * outer instance.
     */
    private int imageSize;
    ConcernCallback listener;

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        // Only FAQsInfo items and holders made by createViewHolder may reach here; any other type
        // fails the casts with ClassCastException.
        bindData((FaqViewHolder) holder, (FAQsInfo) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater,parent);
    }

    @NonNull
    protected FaqViewHolder createHolder(@NonNull LayoutInflater inflater,@NonNull ViewGroup parent) {
        context = parent.getContext();
        loadingDialog = new LoadingDialog(context);
        // three columns with four 8dp gaps
        imageSize = (DensityUtil.getScreenSize().x - DensityUtil.dip2px(MainApplication.getAppContext(), 8.0F) * 4) / 3;
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new FaqViewHolder(inflater.inflate(R.layout.item_faqs_detail_info_view, parent, false));
    }

    protected void bindData(@NonNull FaqViewHolder holder, @NonNull final FAQsInfo item) {
        // Both branches set a colour because holders are recycled and would otherwise keep the
        // previous row's colour.
        if (item.vip == 1) {
            holder.userName.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
        } else {
            holder.userName.setTextColor(Color.parseColor("#ff787878"));
        }
        holder.userName.setText(item.user_name);
        // The avatar is requested at 200 by 200; the same PrefsHelper argument list is used for
        // every picture URL in this class.
        String userIconUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, item.tx_id, 200, 200, false,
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
        ImageLoader.load(context, userIconUrl, holder.userIcon);
        // A new listener replaces the old one on each bind, so a recycled row never acts on a
        // stale item.
        holder.userIcon.setOnClickListener(new PersonalClickListener(this, item));
        //当问题内容为空时，隐藏内容，否则显示
        if(TextUtils.isEmpty(item.content)){
            holder.content.setVisibility(View.GONE);
        }else{
            // A recycled holder may have hidden this view for an earlier empty post, so it is made
            // visible again before the text is set.
            if(holder.content.getVisibility() == View.GONE){
                holder.content.setVisibility(View.VISIBLE);
            }
            holder.content.setText(item.content);
        }
        holder.qaValue.setText("问答价值￥" + item.qa_value);
        holder.answerCount.setText(item.answer_num + "个回答");
        // Only the first file id is shown; its name and size are read under keys built from the
        // id, so id "77" reads "file_name_77" and "file_size_77". The size must be a numeric
        // string: "1536.7" parses to 1536.7 and the long cast makes it 1536 bytes before
        // formatting.
        if (item.file_list != null && item.file_list.size() > 0 && !item.file_info.isEmpty()) {
            holder.extraFileLayout.setVisibility(View.VISIBLE);
            String fileId = item.file_list.get(0);
            holder.fileName.setText(item.file_info.get("file_name_" + fileId));
            double fileSize = Double.parseDouble(item.file_info.get("file_size_" + fileId));
            holder.fileSize.setText(FileUtils.formatFileSize((long) fileSize));
            holder.downloadButton.setOnClickListener(new TabClickListener(this));
        } else {
            holder.extraFileLayout.setVisibility(View.GONE);
        }
        // The string "0" hides both the free-viewing countdown and the red-packet offer; any other
        // value is used directly, so "2小时" becomes "2小时后免费看全部回答".
        if (item.time_left_str.equals("0")) {
            holder.leftTime.setVisibility(View.GONE);
            holder.valueDesc.setVisibility(View.GONE);
        } else {
            holder.leftTime.setVisibility(View.VISIBLE);
            holder.valueDesc.setVisibility(View.VISIBLE);
            holder.leftTime.setText(item.time_left_str + "后免费看全部回答");
            holder.valueDesc.setText("发" + item.need_pay_money + "元红包，看全部回答");
        }

        List<String> imageUrls = item.img_list;
        // No pictures hides both views, one picture uses the large single view, and two or more
        // use the grid. Each branch hides the view the other branches use, because the holder may
        // still show the layout of the row it last held.
        switch (imageUrls.size()) {
            case 0:
                if (holder.picGrid.getVisibility() == View.VISIBLE) {
                    holder.picGrid.setVisibility(View.GONE);
                }
                if (holder.singlePic.getVisibility() == View.VISIBLE) {
                    holder.singlePic.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (holder.picGrid.getVisibility() == View.VISIBLE) {
                    holder.picGrid.setVisibility(View.GONE);
                }
                holder.singlePic.setVisibility(View.VISIBLE);
                // The single picture is requested at 500 by 500, the same size as each grid cell.
                String imageUrl1 = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, item.img_list.get(0), 500, 500, false,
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
                ImageLoader.load(context, imageUrl1, holder.singlePic);
                holder.singlePic.setOnClickListener(new ImageClickListener(this, item));
                break;
            default:
                if (holder.singlePic.getVisibility() == View.VISIBLE) {
                    holder.singlePic.setVisibility(View.GONE);
                }
                // A fresh grid adapter is made on every bind with this post's ids, qa id and
                // width/height map, so the grid never shows another row's pictures.
                holder.picGrid.setAdapter(new ImageGridAdapter(item.img_list, item.qa_id, item.img_wh));
                holder.picGrid.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is attached even when the button is hidden below, which is harmless since a
        // gone view gets no clicks.
        holder.concernButton.setOnClickListener(new ReplyClickListener(this, item, holder));
        String myId = PrefsHelper.getInstance().getSUdid();
        // The button is hidden when the post's author is already followed or when the author's uid
        // equals this device's SUdid, meaning the post is the user's own. Otherwise the label is
        // reset on every bind.
        if (item.is_follow || myId.equals(item.uid)) {
            holder.concernButton.setVisibility(View.GONE);
        } else {
            holder.concernButton.setVisibility(View.VISIBLE);
            holder.concernButton.setText("关注");
        }
        holder.flagLayout.showStatusFlags(item.is_boss, item.pm, item.user_level, item.vip);
        //当vip认证状态显示vip图标，否则不显示
        if(!TextUtils.isEmpty(item.auth_status)){
            // auth_status must hold an integer string; 1 shows the badge and puts the verified
            // name two spaces before the date, and any other number or an empty value shows only
            // the date.
            if(Integer.parseInt(item.auth_status) == 1){
                holder.vipLogo.setVisibility(View.VISIBLE);
                // The long literal makes the multiply-by-1000 run in 64-bit arithmetic before the
                // date is formatted.
                holder.authName.setText(item.auth_name + "  " + DateFormatter.formatTimestampDate(item.create_time_i * 1000l));
            }else{
                holder.authName.setText(DateFormatter.formatTimestampDate(item.create_time_i * 1000l));
                holder.vipLogo.setVisibility(View.GONE);
            }
        }else{
            holder.authName.setText(DateFormatter.formatTimestampDate(item.create_time_i * 1000l));
            holder.vipLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog, then sends the follow request for uid; the result, together with
     * the item and the text view, goes to FollowSubscriber.
     */
    void followUser(String uid, final TextView tv, final FAQsInfo item) {
        loadingDialog.showLoading("正在关注中...");
        // bindToLifecycle ties the request to the hosting activity, which is why context must be a
        // BaseFragmentActivity.
        ApiClient.getMainApi().addFollow(uid)
                .compose(SchedulerTransformers.applySchedulers())
                .compose(((BaseFragmentActivity) context).bindToLifecycle())
                .subscribe(new FollowSubscriber(this, item, tv));
    }

    public void setListener(ConcernCallback listener) {
        this.listener = listener;
    }

    /**
     * Callback registered through setListener that receives a TextView.
     */
    public interface ConcernCallback {
        void onConcern(TextView tv);
    }

    /**
     * Looks up every child view once in the constructor, so bindData only sets values and never
     * searches the view tree.
     */
    public static class FaqViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView userName;//用户名
        FlagLinearLayout flagLayout;
        TextView authName;//vip认证，回复时间
        TextView concernButton;//关注/已关注按钮
        ImageView userIcon;//用户头像
        ImageView vipLogo;//vip标识
        TextView content;//问答内容
        TextView qaValue;//问答价值
        TextView leftTime;//剩余免费时间
        TextView valueDesc;//问答价值描述
        TextView answerCount;//回复的个数
        RelativeLayout extraFileLayout;//文件布局
        TextView fileName; //文件名称
        TextView fileSize; //文件大小
        TextView downloadButton; //下载
        ImageView singlePic;//单图图片
        DynamicGridView picGrid;//多图

        public FaqViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userIcon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            picGrid = (DynamicGridView) itemView.findViewById(R.id.gv_pic_list);
            singlePic = (ImageView) itemView.findViewById(R.id.iv_single_big);
            flagLayout = (FlagLinearLayout) itemView.findViewById(R.id.flowlayout);
            authName = (TextView) itemView.findViewById(R.id.tv_auth_name);
            concernButton = (TextView) itemView.findViewById(R.id.tv_add_concern);
            vipLogo = (ImageView) itemView.findViewById(R.id.iv_v_logo);
            qaValue = (TextView) itemView.findViewById(R.id.tv_value);
            valueDesc = (TextView) itemView.findViewById(R.id.tv_value_desc);
            answerCount = (TextView) itemView.findViewById(R.id.tv_answer_num);
            fileName = (TextView) itemView.findViewById(R.id.tv_file_name);
            fileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
            downloadButton = (TextView) itemView.findViewById(R.id.tv_download);
            extraFileLayout = (RelativeLayout) itemView.findViewById(R.id.rl_extra_file);
            leftTime = (TextView) itemView.findViewById(R.id.tv_left_time);
        }
    }

    /**
     * Desc: 图片九宫格
     */
    public class ImageGridAdapter extends BaseAdapter {
        /**
         * Explicit reference to the enclosing binder instance.
         */
        final FaqDetailAdapter outer = FaqDetailAdapter.this;

        private String qaId;

        List<String> imageUrls;
        Map<String, String> imageWh;

        /**
         * Keeps the given list and map as they are, so later changes to them show up in this grid.
         */
        public ImageGridAdapter(List<String> imageUrls, String qaId, Map<String, String> imageWh) {
            this.imageUrls = imageUrls;
            this.qaId = qaId;
            this.imageWh = imageWh;
        }

        @Override
        public int getCount() {
            // A null list yields an empty grid rather than an exception.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Cells have no identity of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder = null;
            // Standard ListView-style reuse: a new cell is inflated and sized only when no
            // recycled view is offered, and its holder is stored in the tag so reused cells skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_pic_111, parent, false);
                // Every cell is a square of imageSize, matching the three-column width computed in
                // createHolder.
                FrameLayout.LayoutParams lp =
                        new FrameLayout.LayoutParams(imageSize, imageSize);
                holder = new ImageViewHolder();
                holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.picView.setLayoutParams(lp);
                holder.rootView = convertView;

                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            // The URL is rebuilt on every call, including for reused cells, since the position may
            // differ from the one the view last showed.
            String mImg = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, imageUrls.get(position), 500, 500, false,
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
            ImageLoader.load(context, mImg, holder.picView);
            // The click listener is replaced on each call so it carries the current position
            // instead of the recycled cell's old one.
            holder.rootView.setOnClickListener(new ImageItemClickListener(this, position));
            return convertView;
        }

        public class ImageViewHolder {
            ImageView picView;
            View rootView;
        }
    }

    /**
     * Builds one PhotoItem per picture at its full stored size and opens the preview at the
     * picture equal to url.
     */
    void previewPhotos(String url, List<String> photos, Map<String, String> wh) {
        List<PhotoItem> photoItems = new ArrayList<>();
        int position = 0;
        String[] previewPhoto = new String[photos.size()];
        for (int i = 0; i < previewPhoto.length; i++) {
            previewPhoto[i] = photos.get(i);
            // If no entry matches, the preview opens at index 0; if several match, the last one
            // wins. For photos [a, b, c] and url b, position is 1.
            if (previewPhoto[i].equals(url)) {
                position = i;
            }
            // wh must hold integer strings under "w" and "h" followed by the picture id, such as
            // "wb" and "hb" for picture b, or parsing throws.
            int imgW = Integer.parseInt(wh.get("w" + photos.get(i)));
            int imgH = Integer.parseInt(wh.get("h" + photos.get(i)));
            PhotoItem item = new PhotoItem();
            item.setPath(previewPhoto[i]);
            item.setType(0);
            // Unlike the 500-pixel thumbnails, this URL asks for the recorded width and height,
            // with the boolean argument set to true.
            item.setUrl(ImageUrlBuilder.build(context, R.string.comm_cut_img_url, previewPhoto[i], imgW, imgH, true,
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
                    "selnotia_gamecommunity"));
            photoItems.add(item);
        }
        Intent intent = new Intent();
        intent.setClass(context, PhotosPreviewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "preview_photos_action");
        // The list is sent as Serializable, so PhotoItem must be serializable for the extra to be
        // written.
        intent.putExtra("photos_data", (Serializable) photoItems);
        intent.putExtra("chosen_position", position);
        intent.putExtra("save_photos_path", FileUtils.getSaveDir());
        // When the host is LbbsPostViewActivity and its trade layout is visible, the preview is
        // told to hide its save button.
        if (context instanceof LbbsPostViewActivity
                && ((LbbsPostViewActivity) context).getTradeLayout() != null
                && ((LbbsPostViewActivity) context).getTradeLayout().getVisibility() == View.VISIBLE) {
            intent.putExtra("hide_button_save", true);
        }
        context.startActivity(intent);
    }
}
