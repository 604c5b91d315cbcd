/*
 * Binds each FAQ reply to a RecyclerView row. Each row shows the author's name, avatar, status
 * flags and relative time. Below that it shows either a blurred placeholder for paid replies, or
 * the content, agree count, images and one action button whose label and click handler depend on
 * whether the current user asked the question, wrote the reply or neither. createViewHolder fills
 * the shared fields context, activity, loadingDialog and itemWidth, so it must run before bind or
 * any helper below is used. Click listeners kept in separate classes call back into the
 * package-private helpers, which open dialogs and the photo previewer or send agree and delete
 * requests whose results go to subscriber classes.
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
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.FAQsReplyInfo;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.photoselector.PhotosPreviewActivity;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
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
 * 回帖
 */

public class FAQsReplyAdapter extends ItemBinder<FAQsReplyInfo, FAQsReplyAdapter.ReplyViewHolder> {
    private int itemWidth;
    Context context;
    FAQsDetailActivity activity;
    LoadingDialog loadingDialog;

    @NonNull
    @Override
    protected ReplyViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // These fields are overwritten each time a view holder is created, so they refer to the
        // most recent parent's context; the cast requires the list to be hosted in a
        // FAQsDetailActivity, otherwise it throws ClassCastException.
        context = parent.getContext();
        activity = (FAQsDetailActivity) context;
        loadingDialog = new LoadingDialog(context);
        // Width of one square image cell: the screen width minus four 8dp gaps, split three ways;
        // a 1080 px screen at 3x density gives (1080 - 4 * 24) / 3 = 328 px.
        itemWidth = (DensityUtil.getScreenSize().x - DensityUtil.dip2px(MainApplication.getContext(), 8.0F) * 4) / 3;
        return new ReplyViewHolder(inflater.inflate(R.layout.item_faqs_reply_view, parent, false));
    }

    @Override
    protected void bind(@NonNull final ReplyViewHolder holder, @NonNull final FAQsReplyInfo item) {
        // Only vip == 1 gets the gold resource color; every other value gets a fixed gray, set on
        // each bind because rows are recycled.
        if (item.vip == 1) {
            holder.userName.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
        } else {
            holder.userName.setTextColor(Color.parseColor("#ff787878"));
        }
        holder.userName.setText(item.user_name);
        // The avatar is requested as a 200x200 cut image built from tx_id plus the stored session
        // and device values from PrefsHelper.
        String url = ImageUrlBuilder.build(MainApplication.getContext(), R.string.comm_cut_img_url, item.tx_id, 200, 200, false,
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ImageLoader.load(context, url, holder.userIcon);
        // Recreated on each bind so a recycled row never keeps the previous reply.
        holder.userIcon.setOnClickListener(new ReplyUserClickListener(this, item));

        holder.flagLayout.showStatusFlags(item.is_boss, item.pm, item.user_level, item.vip);
        //auth_status 为 1 时显示认证标识
        if (!TextUtils.isEmpty(item.auth_status)) {
            // auth_status is a numeric string; only 1 shows the verified logo and puts auth_name,
            // two spaces, then the relative time, while empty or other values show the time alone.
            int status = Integer.parseInt(item.auth_status);
            if (status == 1) {
                holder.vLogo.setVisibility(View.VISIBLE);
                // create_time_i is in seconds; the 1000L factor keeps the product in long
                // arithmetic, since any value above 2,147,483 seconds would overflow int when
                // turned into milliseconds.
                holder.authName.setText(item.auth_name + "  " + DateFormatter.formatRelativeTime(item.create_time_i * 1000L));
            } else {
                holder.authName.setText(DateFormatter.formatRelativeTime(item.create_time_i * 1000L));
                holder.vLogo.setVisibility(View.GONE);
            }
        } else {
            holder.authName.setText(DateFormatter.formatRelativeTime(item.create_time_i * 1000L));
            holder.vLogo.setVisibility(View.GONE);
        }
        // Paid replies hide every content and action view and show only the blurred drawable;
        // listeners are cleared because a recycled row may still carry handlers from an unpaid
        // reply.
        if (item.need_pay) {
            holder.content.setVisibility(View.GONE);
            holder.picGrid.setVisibility(View.GONE);
            holder.agreeNum.setVisibility(View.GONE);
            holder.acceptLabel.setVisibility(View.GONE);
            holder.alreadyAgreeLabel.setVisibility(View.GONE);
            holder.addConcern.setVisibility(View.GONE);
            holder.addConcern.setOnClickListener(null);
            holder.singlePic.setOnClickListener(null);
            holder.singlePic.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(context, R.drawable.blurry_pic, holder.singlePic);
        } else {
            holder.content.setClickable(false);
            if (TextUtils.isEmpty(item.content)) {
                holder.content.setVisibility(View.GONE);
            } else {
                // Restores visibility that a previous item may have turned off on this recycled
                // row.
                if (holder.content.getVisibility() == View.GONE)
                    holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(item.content);
            }

            // Zero or negative counts hide the label; a count of 5 shows "5" followed by the agree
            // word.
            if (item.agree_num > 0) {
                holder.agreeNum.setVisibility(View.VISIBLE);
                holder.agreeNum.setText(item.agree_num + "认同");
            } else {
                holder.agreeNum.setVisibility(View.GONE);
            }

            // The image count picks the layout: none hides both image views, exactly one shows a
            // single 500x500 image with its own click handler, and two or more fill the grid;
            // img_list must not be null here.
            switch (item.img_list.size()) {
                case 0: {
                    if (holder.picGrid.getVisibility() == View.VISIBLE) {
                        holder.picGrid.setVisibility(View.GONE);
                    }
                    if (holder.singlePic.getVisibility() == View.VISIBLE) {
                        holder.singlePic.setVisibility(View.GONE);
                    }
                    break;
                }
                case 1: {
                    if (holder.picGrid.getVisibility() == View.VISIBLE) {
                        holder.picGrid.setVisibility(View.GONE);
                    }
                    holder.singlePic.setVisibility(View.VISIBLE);
                    String url1 = ImageUrlBuilder.build(MainApplication.getContext(), R.string.comm_cut_img_url, item.img_list.get(0), 500, 500, false,
                            PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                            PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                            PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                            PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                    ImageLoader.load(context, url1, holder.singlePic);
                    holder.singlePic.setOnClickListener(new ReplyPicClickListener(this, item));
                    break;
                }
                default: {
                    if (holder.singlePic.getVisibility() == View.VISIBLE) {
                        holder.singlePic.setVisibility(View.GONE);
                    }
                    // A fresh grid adapter per bind; img_whs is the map that openPhotoPreview
                    // later reads under the keys "w" + url and "h" + url.
                    holder.picGrid.setAdapter(new PicGridAdapter(item.img_list, item.qa_id + "", item.img_whs));
                    holder.picGrid.setVisibility(View.VISIBLE);
                    break;
                }
            }

            // The action button is decided by comparing the current user's id with the question
            // asker's uid and the reply's uid.
            String myId = PrefsHelper.getInstance().getSUdid();
            holder.acceptLabel.setVisibility(item.is_accept == 1 ? View.VISIBLE : View.GONE);
            holder.alreadyAgreeLabel.setVisibility(item.is_agree == 1 ? View.VISIBLE : View.GONE);
            if (item.is_agree == 1) {
                holder.addConcern.setVisibility(View.GONE);
            }
            // When the question's user_agree is true, every path leaves the button hidden: the
            // asker is hidden in the next branch, and anyone else either here or by the is_agree
            // check above.
            if (activity.getFaqsInfo().user_agree) {
                if (activity.getFaqsInfo().uid.equals(myId)) {
                    holder.addConcern.setVisibility(View.GONE);
                } else {
                    if (item.is_agree != 1) {
                        holder.addConcern.setVisibility(View.GONE);
                    }
                }
            } else {
                // Otherwise the reply's own author gets no button. For other users the button is
                // made visible even if the is_agree check above hid it: the asker gets the accept
                // label with ReplyAcceptClickListener, and everyone else gets the agree label with
                // ReplyAgreeClickListener.
                if (myId.equals(item.uid)) {
                    holder.addConcern.setVisibility(View.GONE);
                } else {
                    holder.addConcern.setVisibility(View.VISIBLE);
                    //提问人
                    if (activity.getFaqsInfo().uid.equals(myId)) {
                        holder.addConcern.setText("采纳");
                        holder.addConcern.setOnClickListener(new ReplyAcceptClickListener(this, item));

                    } else {
                        holder.addConcern.setText("认同");
                        holder.addConcern.setOnClickListener(new ReplyAgreeClickListener(this, item));
                    }
                }
            }
        }

        // Attached to every row, paid or not; ReplyLongClickListener decides which dialog type, if
        // any, to open.
        holder.itemView.setOnLongClickListener(new ReplyLongClickListener(this, item));
    }

    /**
     * Looks up the child views once per inflated row so bind only sets values.
     */
    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView userName;
        ImageView userIcon;
        TextView content;
        DynamicGridView picGrid;
        ImageView singlePic;
        FlagLinearLayout flagLayout;
        TextView authName;
        TextView addConcern;
        ImageView vLogo;
        TextView agreeNum;
        TextView acceptLabel;
        TextView alreadyAgreeLabel;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userIcon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            picGrid = (DynamicGridView) itemView.findViewById(R.id.gv_pic_list);
            singlePic = (ImageView) itemView.findViewById(R.id.iv_single_big);
            flagLayout = (FlagLinearLayout) itemView.findViewById(R.id.flowlayout);
            authName = (TextView) itemView.findViewById(R.id.tv_auth_name);
            addConcern = (TextView) itemView.findViewById(R.id.tv_add_concern);
            vLogo = (ImageView) itemView.findViewById(R.id.iv_v_logo);
            agreeNum = (TextView) itemView.findViewById(R.id.tv_agree_num);
            acceptLabel = (TextView) itemView.findViewById(R.id.tv_accept);
            alreadyAgreeLabel = (TextView) itemView.findViewById(R.id.tv_already_agree);
        }

    }

    /**
     * Non-static so getView can read the outer adapter's itemWidth and context; one instance
     * serves one reply's image list.
     */
    public class PicGridAdapter extends BaseAdapter {
        final FAQsReplyAdapter replyAdapter = FAQsReplyAdapter.this;
        List<String> pics;
        private String qaId;
        Map<String, String> imgWh;

        public PicGridAdapter(List<String> pics, String qaId, Map<String, String> map) {
            this.pics = pics;
            this.qaId = qaId;
            imgWh = map;
        }

        @Override
        public int getCount() {
            // A null list yields an empty grid instead of an exception.
            return pics == null ? 0 : pics.size();
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PicViewHolder holder;
            // convertView reuse: a cell is inflated, sized itemWidth square and tagged with its
            // holder only once, and later calls take the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pic_111, parent, false);
                FrameLayout.LayoutParams locaplp = new FrameLayout.LayoutParams(itemWidth, itemWidth);
                holder = new PicViewHolder();
                holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.pic.setLayoutParams(locaplp);
                holder.itemView = convertView;
                convertView.setTag(holder);
            } else {
                holder = (PicViewHolder) convertView.getTag();
            }
            String url = ImageUrlBuilder.build(MainApplication.getContext(), R.string.comm_cut_img_url, pics.get(position), 500, 500, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(context, url, holder.pic);
            // Reset on every call so a reused cell reports its current position, not the one it
            // was created for.
            holder.itemView.setOnClickListener(new PicClickListener2(this, position));
            return convertView;
        }

        public class PicViewHolder {
            ImageView pic;
            View itemView;
        }
    }

    /**
     * Shows a single-button dialog; ReplyConfirmDialogCallback gets the message plus the view and
     * reply to act on.
     */
    void showConfirmDialog(String content, TextView view, FAQsReplyInfo item) {
        new AuthPhoneDialog()
                .setLayoutId(R.layout.dialog_single_button)
                .setViewBinder(new ReplyConfirmDialogCallback(this, content, view, item))
                .show(activity.getSupportFragmentManager(), "dialog_single_button");
    }

    /**
     * Shows the loading dialog, then calls agreeAnswer with the question id as a string and the
     * reply's a_id. The request is bound to the hosting activity's lifecycle, which requires
     * context to be a BaseFragmentActivity, and its outcome goes to AcceptAgreeSubscriber along
     * with the tapped view.
     */
    void submitAccept(final TextView view, final FAQsReplyInfo item) {
        loadingDialog.showLoading("正在操作中...");
        ApiClient.getForumApi().agreeAnswer(item.qa_id + "", item.a_id)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(((BaseFragmentActivity) context).bindToLifecycle())
                .subscribe(new AcceptAgreeSubscriber(this, view, item));
    }

    /**
     * Builds one PhotoItem per url and opens the previewer at the tapped image; choosePos ends as
     * the index of the last url equal to path, or 0 when none matches, so with urls a, b, c and
     * path b it is 1.
     */
    void openPhotoPreview(String path, List<String> urls, final Map<String, String> imgWh) {
        List<PhotoItem> photos = new ArrayList<>();
        String[] data;
        int choosePos = 0;
        data = new String[urls.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = urls.get(i);
            if (data[i].equals(path)) {
                choosePos = i;
            }
            // Each url needs width and height entries in imgWh, and those numbers become the
            // requested preview size.
            int w = Integer.parseInt(imgWh.get("w" + urls.get(i)));
            int h = Integer.parseInt(imgWh.get("h" + urls.get(i)));
            PhotoItem photoItem = new PhotoItem();
            photoItem.setPath(data[i]);
            photoItem.setType(0);

            // Unlike the list thumbnails, the boolean argument is true and the size comes from the
            // stored dimensions.
            String preview_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, data[i], w, h, true,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            photoItem.setUrl(preview_url);
            photos.add(photoItem);
        }

        Intent intent = new Intent();
        intent.setClass(context, PhotosPreviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "preview_photos_action");
        intent.putExtra("photos_data", (Serializable) photos);
        intent.putExtra("chosen_position", choosePos);
        intent.putExtra("save_photos_path", FileUtils.getSaveDir());
        // The save button is hidden only when the context is an LbbsPostViewActivity whose trade
        // layout exists and is visible.
        if (context instanceof LbbsPostViewActivity) {
            if (((LbbsPostViewActivity) context).getTradeLayout() != null) {
                if (((LbbsPostViewActivity) context).getTradeLayout().getVisibility() == View.VISIBLE) {
                    intent.putExtra("hide_button_save", true);
                }
            }
        }
        context.startActivity(intent);
    }

    /**
     * type selects the dialog's contents inside MultiFuncDialogCallback; ReplyLongClickListener
     * passes 0, 1 or 2 depending on the user's role.
     */
    void showMultiFuncDialog(int type, final FAQsReplyInfo item) {
        AuthPhoneDialog.create(activity.getSupportFragmentManager())
                .setViewBinder(new MultiFuncDialogCallback(this, type, item))
                .setLayoutId(R.layout.dialog_faqs_multi_func)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Deletes by the reply's a_id with the same loading dialog, scheduling and lifecycle binding
     * as submitAccept, and ResultSubscriber receives the adapter to handle the response.
     */
    public void deleteReply(FAQsReplyInfo item) {
        loadingDialog.showLoading("正在操作中...");
        ApiClient.getForumApi().deleteAnswer(item.a_id)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(((BaseFragmentActivity) context).bindToLifecycle())
                .subscribe(new ResultSubscriber(this));
    }
}
