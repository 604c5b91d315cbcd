/*
 * Binds FAQ question items (FAQsInfo) into recycler rows and handles the actions started from
 * those rows. createViewHolder4 inflates a row and stores the parent's context, a new
 * LoadingDialog and the grid cell width in fields. bindFaqsInfo and the nested PicListAdapter read
 * those fields later, so a holder must be created before any bind. bindFaqsInfo fills every view
 * of a FaqsViewHolder from one item and attaches listeners that receive this adapter, which offers
 * openDetail and followUser to them. Avatar, single picture and grid pictures are all loaded
 * through URLs built from the same preference values.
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
import android.widget.LinearLayout;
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
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.dynamic.DynamicGridView;

import selnotia.fileio.DateFormatter;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.List;

public class FaqsInfoAdapter extends ItemBinder {
    /**
     * Replaced on every createViewHolder4 call, so followUser shows the dialog made with the most
     * recently captured context.
     */
    LoadingDialog loadingDialog;
    /**
     * Context of the last parent passed to createViewHolder4. It is used for colours, image
     * loading and starting activities, and followUser casts it to BaseFragmentActivity.
     */
    private Context context;

    /**
     * Side length in pixels of each picture-grid cell. It is set in createViewHolder4 and read by
     * PicListAdapter.getView.
     */
    private int itemWidth;

    /**
     * Both casts require the binder to receive only FaqsViewHolder holders and FAQsInfo items; any
     * other type throws ClassCastException.
     */
    @Override
    protected void bind(RecyclerView.ViewHolder viewHolder, Object item) {
        bindFaqsInfo((FaqsViewHolder) viewHolder, (FAQsInfo) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return createViewHolder4(layoutInflater, parent);
    }

    @NonNull
    protected FaqsViewHolder createViewHolder4(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        loadingDialog = new LoadingDialog(context);
        // Screen width minus four 8dp gaps, split into three columns. Example: 1080 px at density
        // 3 gives 1080 - 4*24 = 984, and 984 / 3 = 328. Integer division drops any remainder.
        int width = DensityUtil.getScreenSize().x - 4 * (DensityUtil.dip2px(MainApplication.getAppContext(), 8f));
        itemWidth = (width / 3);
        return new FaqsViewHolder(inflater.inflate(R.layout.item_faqs_info_view, parent, false));
    }

    protected void bindFaqsInfo(@NonNull FaqsViewHolder holder, @NonNull FAQsInfo faqsInfo){

        // Only vip == 1 gets the gold name colour; any other value, including 0, gets the fixed
        // grey.
        if (faqsInfo.vip == 1) {//vip金色
            holder.userName.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
        } else {//普通银色
            holder.userName.setTextColor(Color.parseColor("#ff787878"));
        }

        holder.userName.setText(faqsInfo.user_name);

        // Avatar URL built from tx_id at a 200 x 200 cut, with the same preference values used for
        // the item pictures.
        String iconUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, faqsInfo.tx_id, 200, 200, false,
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
                "selnotia_gamecommunity"
        );

        ImageLoader.load(context, iconUrl, holder.userIcon);
        holder.userIcon.setOnClickListener(new PersonalClickListener2(this, faqsInfo));
        // Holders are recycled, so the content view is hidden for null or empty text and shown
        // again otherwise. Without the restore, a row last bound to empty content would stay
        // hidden.
        if (TextUtils.isEmpty(faqsInfo.content)) {
            holder.content.setVisibility(View.GONE);
        } else {
            if (holder.content.getVisibility() == View.GONE) {
                holder.content.setVisibility(View.VISIBLE);
            }
            holder.content.setText(faqsInfo.content);
        }

        // Shows either the remaining red packets or the answer count, never both. For example,
        // packet_num_left 3 gives "还剩3个红包", while 0 shows "<answer_num>个回答".
        if (faqsInfo.packet_num_left > 0) {
            holder.answerNum.setVisibility(View.GONE);
            holder.robRed.setVisibility(View.VISIBLE);
            holder.remainPacket.setText("还剩" + faqsInfo.packet_num_left + "个红包");
        } else {
            holder.robRed.setVisibility(View.GONE);
            holder.answerNum.setVisibility(View.VISIBLE);
            holder.answerNum.setText(faqsInfo.answer_num + "个回答");
        }

        // The attachment block appears only when file_list has at least one id and file_info is
        // non-empty. Only the first id is used, and it looks up the keys "file_name_<id>" and
        // "file_size_<id>".
        if (faqsInfo.file_list == null || faqsInfo.file_list.size() <= 0 || faqsInfo.file_info.isEmpty()) {
            holder.extraFile.setVisibility(View.GONE);
        } else {
            holder.extraFile.setVisibility(View.VISIBLE);
            String fileId = faqsInfo.file_list.get(0);
            holder.fileName.setText(faqsInfo.file_info.get("file_name_" + fileId));
            // The size string is parsed as a double and truncated to long before formatting. For
            // example, "2048.7" becomes 2048.
            holder.fileSize.setText(FileUtils.formatFileSize((long) (Double.parseDouble(faqsInfo.file_info.get("file_size_" + fileId)))));
        }
        holder.value.setText("问答价值￥" + faqsInfo.qa_value);
        // Only the exact string "0" hides the pay-to-view line; any other value shows it with
        // need_pay_money.
        if (faqsInfo.time_left_str.equals("0")) {
            holder.valueDesc.setVisibility(View.GONE);
        } else {
            holder.valueDesc.setVisibility(View.VISIBLE);
            holder.valueDesc.setText("发" + faqsInfo.need_pay_money + "元红包，看全部回答");
        }
        // Chooses the picture layout by count: 0 hides both picture views, 1 uses the single large
        // image, and 2 or more use the grid.
        switch (faqsInfo.img_list.size()) {
            case 0:
                // Visibility is changed only when needed. Each branch hides the views the other
                // branches show, because a recycled holder keeps whatever its previous item set.
                if (holder.picGrid.getVisibility() == View.VISIBLE) {
                    holder.picGrid.setVisibility(View.GONE);
                }
                if (holder.singlePic.getVisibility() == View.VISIBLE) {
                    holder.singlePic.setVisibility(View.GONE);
                }
                break;
            case 1: {
                if (holder.picGrid.getVisibility() == View.VISIBLE) {
                    holder.picGrid.setVisibility(View.GONE);
                }
                holder.singlePic.setVisibility(View.VISIBLE);

                // The single picture uses a larger 500 x 500 cut than the avatar.
                String imaUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, faqsInfo.img_list.get(0), 500, 500, false,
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
                        "selnotia_gamecommunity"
                );
                ImageLoader.load(context, imaUrl, holder.singlePic);
                break;
            }
            default:
                if (holder.singlePic.getVisibility() == View.VISIBLE) {
                    holder.singlePic.setVisibility(View.GONE);
                }

                // A new adapter is built on every bind, so the grid always reflects this item's
                // img_list. The qa_id is passed along for the cell click listeners.
                holder.picGrid.setAdapter(new PicListAdapter(faqsInfo.img_list, faqsInfo.qa_id));
                holder.picGrid.setVisibility(View.VISIBLE);
                break;
        }

        // 绑定详情的事件
        holder.rootView.setOnClickListener(new DetailClickListener(this, faqsInfo));
        // The content text has its own listener, so taps on it are handled by ContentClickListener
        // rather than by the row's DetailClickListener.
        holder.content.setOnClickListener(new ContentClickListener(this, faqsInfo));

        //绑定关注按钮事件
        holder.addConcern.setOnClickListener(new FollowClickListener(this, faqsInfo, holder));
        // The follow button is hidden when the item is already followed or when its uid equals the
        // stored SUdid. Otherwise it is shown and its label is reset to "关注", because a recycled
        // holder may carry the text of a previous item.
        String currentUid = PrefsHelper.getInstance().getSUdid();
        if (faqsInfo.is_follow || currentUid.equals(faqsInfo.uid)) {
            holder.addConcern.setVisibility(View.GONE);
        } else {
            holder.addConcern.setVisibility(View.VISIBLE);
            holder.addConcern.setText("关注");
        }
        // 把官方标识绑定在这里
        holder.flowLayout.showStatusFlags(faqsInfo.is_boss, faqsInfo.pm, faqsInfo.user_level, faqsInfo.vip);
        //绑定用户认证信息
        if(!TextUtils.isEmpty(faqsInfo.auth_status)){
            // An auth_status of "1" shows the V logo and prefixes the time with auth_name and two
            // spaces. Any other number shows the time alone. A non-numeric, non-empty value throws
            // NumberFormatException.
            if(Integer.parseInt(faqsInfo.auth_status) == 1){
                holder.vLogo.setVisibility(View.VISIBLE);
                // create_time_i is cast to long before multiplying by 1000 to get milliseconds. In
                // int arithmetic, 1,700,000,000 * 1000 would exceed 2,147,483,647 and wrap.
                holder.authName.setText(faqsInfo.auth_name + "  " + DateFormatter.formatRelativeTime((long)faqsInfo.create_time_i * 1000));
            }else{
                holder.authName.setText(DateFormatter.formatRelativeTime((long)faqsInfo.create_time_i * 1000));
                holder.vLogo.setVisibility(View.GONE);
            }
        }else {
            holder.authName.setText(DateFormatter.formatRelativeTime((long)faqsInfo.create_time_i * 1000));
            holder.vLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog, then subscribes to the addFollow request for cid with a
     * FollowCallback that receives this adapter, the item and the button. The cid, textView and
     * info come from the caller.
     */
    final void followUser(String cid, TextView textView, FAQsInfo info) {
        loadingDialog.showLoading("正在关注中...");
        // The request is bound to the lifecycle of the context activity. This requires the context
        // captured in createViewHolder4 to be a BaseFragmentActivity; anything else throws
        // ClassCastException here.
        ApiClient.getMainApi().addFollow(cid).compose(SchedulerTransformers.ioMainDelayError()).compose(((BaseFragmentActivity) context).bindToLifecycle()).subscribe(new FollowCallback(this, info, textView));
    }

    /**
     * Starts FAQsDetailActivity with qa_id under the extra key "extra_data". It relies on context
     * having been set by createViewHolder4.
     */
    final void openDetail(String qa_id){
        Intent intent = new Intent(context, FAQsDetailActivity.class);
        intent.putExtra("extra_data", qa_id);
        context.startActivity(intent);
    }

    /**
     * Looks up every row view once by id when the holder is created, so later binds only set
     * values on the stored references.
     */
    public static class FaqsViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        TextView userName;
        ImageView userIcon;
        TextView content;
        DynamicGridView picGrid;
        TextView value;
        TextView valueDesc;
        TextView answerNum;
        TextView remainPacket;
        LinearLayout robRed;
        RelativeLayout extraFile;
        TextView fileName;
        TextView fileSize;
        TextView download;
        FlagLinearLayout flowLayout;
        TextView addConcern;
        ImageView singlePic;
        ImageView vLogo;
        TextView authName;

        public FaqsViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userIcon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            picGrid = (DynamicGridView) itemView.findViewById(R.id.gv_pic_list);
            singlePic = (ImageView) itemView.findViewById(R.id.iv_single_big);
            flowLayout = (FlagLinearLayout) itemView.findViewById(R.id.flowlayout);
            authName = (TextView) itemView.findViewById(R.id.tv_auth_name);
            addConcern = (TextView) itemView.findViewById(R.id.tv_add_concern);
            vLogo = (ImageView) itemView.findViewById(R.id.iv_v_logo);
            value = (TextView) itemView.findViewById(R.id.tv_value);
            valueDesc = (TextView) itemView.findViewById(R.id.tv_value_desc);
            remainPacket = (TextView) itemView.findViewById(R.id.tv_remains_packet);
            robRed = (LinearLayout) itemView.findViewById(R.id.ll_rob_red);
            answerNum = (TextView) itemView.findViewById(R.id.tv_answer_num);
            fileName = (TextView) itemView.findViewById(R.id.tv_file_name);
            fileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
            download = (TextView) itemView.findViewById(R.id.tv_download);
            extraFile = (RelativeLayout) itemView.findViewById(R.id.rl_extra_file);
        }
    }

    /**
     * An inner (non-static) class, so getView can read the enclosing adapter's itemWidth and
     * context.
     */
    public class PicListAdapter extends BaseAdapter{

        // reference to the enclosing adapter for use by click listeners
        final FaqsInfoAdapter outer = FaqsInfoAdapter.this;
        private List<String> imageUrls;
        String qaId;

        public PicListAdapter(List<String> imageUrls, String qaId) {
            this.imageUrls = imageUrls;
            this.qaId = qaId;
        }

        @Override
        public int getCount() {
            // A null list yields zero cells instead of failing.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are stable only while the list order is
            // unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicViewHolder holder;
            // A cell is inflated only when there is no recycled view. Its image is sized square
            // and its holder is stored in the tag for later reuse.
            if(null == convertView){
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_pic_111, parent, false);
                // Each cell is itemWidth by itemWidth pixels, for example 328 x 328 with the
                // numbers from createViewHolder4.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth,  itemWidth);
                holder = new PicViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.image.setLayoutParams(params);
                holder.rootView = convertView;
                convertView.setTag(holder);

            } else {
                // A recycled cell keeps its size and holder, so only the image and listener are
                // reset below.
                holder = (PicViewHolder) convertView.getTag();
            }

            // The URL is rebuilt on every getView call using the same 500 x 500 cut as the
            // single-picture case.
            String inside_url = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, imageUrls.get(position), 500, 500, false,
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
                    "selnotia_gamecommunity"
            );

            ImageLoader.load(context, inside_url, holder.image);
            // A new listener is made per call and receives this adapter, which holds qaId and the
            // image list.
            holder.rootView.setOnClickListener(new PicClickListener(this));
            return convertView;
        }

        /**
         * Caches the cell's image view and root view so a recycled cell skips findViewById.
         */
        public class PicViewHolder{
            ImageView image;
            View rootView;
        }
    }

}
