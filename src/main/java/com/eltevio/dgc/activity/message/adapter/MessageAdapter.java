/*
 * Shows a chat conversation in a ListView with eight row kinds. The kind depends on who sent the
 * record and on what it holds. getItemViewType picks the kind; getView inflates that layout once,
 * caches its views in a ViewHolder, and on every bind fills in the name, avatar, time and the
 * content for that kind. Image messages carry their id in "[img:…]" markup. The id is cut out for
 * a 150×150 thumbnail and for a 2000×2000 preview opened on tap. Red packet rows open
 * TearRedPacketActivity. Avatar long-clicks and row touch-downs go to callbacks set by the host,
 * and red packet rows cast the host to FriendMsgActivity.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.photoselector.PhotosPreviewActivity;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.eltevio.xiaonei.scan.QrImageLongClickListener;
import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.CircleImageView;

import selnotia.fileio.DateFormatter;
import selnotia.gamecommunity.R;
import selnotia.widget.CommTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChatRecord.ListBean> records;
    /**
     * Read once when the adapter is built. A later change of the logged-in id is not seen by an
     * existing adapter.
     */
    private String myUid = PrefsHelper.getInstance().getSUdid();
    /**
     * The eight type constants run from 0 to 7 with no gaps, as ListView requires view types in
     * the range from zero up to getViewTypeCount.
     */
    private final int TYPE_TEXT_RECEIVE = 0x00;
    private final int TYPE_IMG_RECEIVE = 0x01;
    private final int TYPE_VOICE_RECEIVE = 0x02;

    private final int TYPE_TEXT_SEND = 0x03;
    private final int TYPE_IMG_SEND = 0x04;
    private final int TYPE_VOICE_SEND = 0x05;
    private final int TYPE_RED_SEND = 0x06;
    private final int TYPE_RED_RECEIVE = 0x07;
    Context context;
    Activity activity;
    private float density;
    /**
     * Half a dp rounded for conversion, for example 3.0 × 0.5 + 0.5 = 2.0 on a density of 3.0.
     */
    float spacingPx;

    /**
     * The checks run in this order: sender, then red packet (msg_type 1), then voice (xid non-null
     * and not "0"), then image markup, else text. For example, another user's record with msg_type
     * 0, xid "0" and msg "[img:abc]" gives TYPE_IMG_RECEIVE (1). uid must be non-null, and msg
     * must be non-null when the record is neither a red packet nor a voice message.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        ChatRecord.ListBean bean = records.get(position);
        // Matches "[img:" followed by any run without brackets, then "]". find() accepts the
        // markup anywhere in the text. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("\\[(img:)([^\\[\\]]*)\\]");
        if (bean.getUid().equals(myUid)) {
            if (bean.getMsg_type() == 1) {
                type = TYPE_RED_SEND;
            } else {
                if (bean.getXid() != null && !bean.getXid().equals("0")) {
                    type = TYPE_VOICE_SEND;
                } else {
                    if (p.matcher(bean.getMsg()).find()) {
                        type = TYPE_IMG_SEND;
                    } else {
                        type = TYPE_TEXT_SEND;
                    }
                }
            }
        } else {
            if (bean.getMsg_type() == 1) {
                type = TYPE_RED_RECEIVE;
            } else {
                if (bean.getXid() != null && !bean.getXid().equals("0")) {
                    type = TYPE_VOICE_RECEIVE;
                } else {
                    if (p.matcher(bean.getMsg()).find()) {
                        type = TYPE_IMG_RECEIVE;
                    } else {
                        type = TYPE_TEXT_RECEIVE;
                    }
                }
            }

        }
        return type;

    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants, or recycled views of different kinds could be
        // mixed up.
        return 8;
    }

    public MessageAdapter(Context context, List<ChatRecord.ListBean> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
        // The context must be an Activity, or this cast throws ClassCastException. The window
        // metrics below need it too.
        activity = (Activity) context;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        spacingPx = 0.5f * density + 0.5f;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ChatRecord.ListBean bean = records.get(position);
        // ListView only hands back a view of the same type, so a recycled holder always has the
        // fields that match this position's type.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            switch (getItemViewType(position)) {
                case TYPE_IMG_RECEIVE:
                    convertView = inflater.inflate(R.layout.message_img_receive, parent, false);
                    viewHolder.msgImageView = (ShapeImageView) convertView.findViewById(R.id.msg_img);
                    break;
                case TYPE_TEXT_RECEIVE:
                    convertView = inflater.inflate(R.layout.message_text_receive, parent, false);
                    viewHolder.msgView = (CommTextView) convertView.findViewById(R.id.msg);
                    break;
                case TYPE_VOICE_RECEIVE:
                    convertView = inflater.inflate(R.layout.message_voice_receive, parent, false);
                    viewHolder.audioView = (AudioPlayLayout) convertView.findViewById(R.id.audio_play);
                    break;
                case TYPE_TEXT_SEND:
                    convertView = inflater.inflate(R.layout.message_text_send, parent, false);
                    viewHolder.msgView = (CommTextView) convertView.findViewById(R.id.msg);
                    break;
                case TYPE_IMG_SEND:
                    convertView = inflater.inflate(R.layout.message_img_send, parent, false);
                    viewHolder.msgImageView = (ShapeImageView) convertView.findViewById(R.id.msg_img);
                    break;
                case TYPE_VOICE_SEND:
                    convertView = inflater.inflate(R.layout.message_voice_send, parent, false);
                    viewHolder.audioView = (AudioPlayLayout) convertView.findViewById(R.id.audio_play);
                    break;
                case TYPE_RED_SEND:
                    convertView = inflater.inflate(R.layout.message_red_packate_send, parent, false);
                    viewHolder.redDescView = (TextView) convertView.findViewById(R.id.tv_red_desc);
                    viewHolder.redAmountView = (TextView) convertView.findViewById(R.id.tv_red_amount);
                    viewHolder.redPacketLayout = (RelativeLayout) convertView.findViewById(R.id.rl_red_packete);
                    viewHolder.redReceiverView = (TextView) convertView.findViewById(R.id.tv_red_receiver);
                    break;
                case TYPE_RED_RECEIVE:
                    convertView = inflater.inflate(R.layout.message_red_packate_receive, parent, false);
                    viewHolder.redDescView = (TextView) convertView.findViewById(R.id.tv_red_desc);
                    viewHolder.redAmountView = (TextView) convertView.findViewById(R.id.tv_red_amount);
                    viewHolder.redPacketLayout = (RelativeLayout) convertView.findViewById(R.id.rl_red_packete);
                    viewHolder.redReceiverView = (TextView) convertView.findViewById(R.id.tv_red_receiver);
                    break;
            }

            // Every message layout must contain user_name_tv and touxiang. They are looked up for
            // every type after the type-specific inflation.
            viewHolder.userNameView = (TextView) convertView.findViewById(R.id.user_name_tv);
            viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.touxiang);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The background and touch listener are set on every bind, not only at inflation, so
        // recycled rows keep them.
        convertView.setBackgroundResource(R.drawable.list_item_white_selector);
        convertView.setOnTouchListener(new MessageTouchListener(this));

        // 显示用户名
        if (bean.getUser_name() == null || bean.getUser_name().equals("")) {
            viewHolder.userNameView.setVisibility(View.GONE);
        } else {
            viewHolder.userNameView.setText(bean.getUser_name());
            viewHolder.userNameView.setVisibility(View.VISIBLE);
        }

        // 显示用户头像
        String avatarUrl = ImageUrlBuilder.build(context, R.string
                        .comm_cut_img_url, bean.getTx_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper
                        .getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper
                        .getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper
                        .getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        // The default head image shows while the avatar loads or if the load fails.
        ImageLoader.loadWithPlaceholder(context, avatarUrl, R.drawable.default_head,
                viewHolder.avatarView);

        viewHolder.avatarView.setOnClickListener(new RecordAvatarClickListener(this, bean));

        // Only the avatar is long-clickable here. The record is handed to the host's callback.
        viewHolder.avatarView.setOnLongClickListener(new MessageLongClickListener(this, bean));


        // Looked up on every bind instead of cached in the holder. Every layout must contain
        // send_time.
        TextView timeTV = (TextView) convertView.findViewById(R.id.send_time);
        // Timestamps are treated as seconds and multiplied by 1000 before formatting.
        long currentTimestamp = bean.getTime();

        // The first row always shows its time.
        if (position == 0) {
            timeTV.setText("" + DateFormatter.formatRelativeTime(bean.getTime() * 1000));
            timeTV.setVisibility(View.VISIBLE);
        } else {
            ChatRecord.ListBean beanBefore = records.get(position - 1);
            long beforeTimestamp = beanBefore.getTime();
            // A time label appears only when more than 300 seconds passed since the previous
            // record. With a previous time of 1000, a current time of 1301 shows a label, while
            // 1300 hides it.
            if (currentTimestamp - beforeTimestamp > 300) {
                timeTV.setText("" + DateFormatter.formatRelativeTime(bean.getTime() * 1000));
                timeTV.setVisibility(View.VISIBLE);
            } else {
                timeTV.setVisibility(View.GONE);
            }
        }

        switch (getItemViewType(position)) {
            case TYPE_TEXT_RECEIVE:
                viewHolder.msgView.setText(bean.getMsg());
                break;
            case TYPE_IMG_RECEIVE:
                showChatImage(bean, viewHolder);
                viewHolder.msgImageView.setOnClickListener(new ImageClickListener(bean));
                // The substring starts at 5, the length of "[img:", so it assumes the message
                // begins with that markup. "[img:abc123]" yields "abc123".
                viewHolder.msgImageView.setOnLongClickListener(new QrImageLongClickListener(bean
                        .getMsg().substring(5, bean.getMsg().lastIndexOf("]")),
                        convertView.getContext(), 1));
                break;
            case TYPE_VOICE_RECEIVE:
                viewHolder.audioView.setAudio(bean.getXid(), bean.getXlen());
                // Received voice uses direction true and icon type 2; sent voice uses false and 3.
                viewHolder.audioView.setDirection(true);
                viewHolder.audioView.setIconType(2);
                break;
            case TYPE_TEXT_SEND:
                viewHolder.msgView.setText(bean.getMsg());
                break;
            case TYPE_IMG_SEND:
                showChatImage(bean, viewHolder);
                viewHolder.msgImageView.setOnClickListener(new ImageClickListener(bean));
                viewHolder.msgImageView.setOnLongClickListener(new QrImageLongClickListener(bean
                        .getMsg().substring(5, bean.getMsg().lastIndexOf("]")),
                        convertView.getContext(), 1));
                break;
            case TYPE_VOICE_SEND:
                viewHolder.audioView.setAudio(bean.getXid(), bean.getXlen());
                viewHolder.audioView.setDirection(false);
                viewHolder.audioView.setIconType(3);
                break;
            case TYPE_RED_SEND:
                // The amount is shown as returned, followed by the yuan suffix.
                viewHolder.redAmountView.setText(bean.getRed_money() + "元");
                viewHolder.redDescView.setText(bean.getRed_msg());
                // The host activity must be a FriendMsgActivity, because the friend's name comes
                // from it.
                viewHolder.redReceiverView.setText(((FriendMsgActivity) activity).getFriendName() + "已收到你的红包");
                viewHolder.redPacketLayout.setOnClickListener(new SendRedPacketClickListener(this, bean));
                break;
            case TYPE_RED_RECEIVE:
                viewHolder.redAmountView.setText(bean.getRed_money() + "元");
                viewHolder.redDescView.setText(bean.getRed_msg());
                // On a received packet the label uses the current user's stored name.
                viewHolder.redReceiverView.setText(PrefsHelper.getInstance().getUdidUserName() + "已收到你的红包");
                viewHolder.redPacketLayout.setOnClickListener(new ReceiveRedPacketClickListener(this, bean));
                break;

        }

        return convertView;
    }

    /**
     * Cuts the image id out of the markup, builds a 150×150 URL and loads it as a bitmap. The
     * default photo is set first so a recycled row never shows the previous image while loading.
     * Glide caches the image on disk but skips the memory cache. Integer.MIN_VALUE for width and
     * height is Glide's value for original size, and ChatImageTarget receives the holder to place
     * the result.
     */
    private void showChatImage(ChatRecord.ListBean bean, ViewHolder viewHolder) {
        int index = bean.getMsg().lastIndexOf("]");
        String imgId = bean.getMsg().substring(5, index);

        // 显示图片剪切后图片
        final String imageUrl = ImageUrlBuilder.build(context, R.string
                .comm_cut_img_url, imgId, 150, 150, false, PrefsHelper.getInstance().getAppName(),
                PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER, "selnotia_gamecommunity");

        Logger.log("------------------ chat image------------- " + imageUrl);
        viewHolder.msgImageView.setImageResource(R.drawable.default_photo);
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(new ChatImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, viewHolder));

    }

    /**
     * Only the fields that match the row's type are set; the others stay null.
     */
    class ViewHolder {
        TextView msgView;
        ShapeImageView msgImageView;
        CircleImageView avatarView;

        TextView userNameView;
        AudioPlayLayout audioView;
        TextView redDescView;
        TextView redAmountView;
        TextView redReceiverView;
        RelativeLayout redPacketLayout;

        private ViewHolder() {
        }
    }

    public interface OnMessageLongClickCallback {
        void onMessageLongClick(ChatRecord.ListBean bean);
    }

    OnMessageLongClickCallback longClickCallback;

    public void setLongClickCallback(OnMessageLongClickCallback callback) {
        longClickCallback = callback;
    }

    /**
     * Must be set before the list can be touched, because MessageTouchListener calls it without a
     * null check.
     */
    OnTouchDownCallback touchCallback;

    public void setTouchCallback(OnTouchDownCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public interface OnTouchDownCallback {
        void onTouchDown();
    }

    /**
     * The image id is extracted once, when the listener is built. Taps open the full-size preview.
     */
    private class ImageClickListener implements View.OnClickListener {
        private String imagePath;
        ChatRecord.ListBean bean;

        public ImageClickListener(ChatRecord.ListBean bean) {
            this.bean = bean;

            int index = bean.getMsg().lastIndexOf("]");
            imagePath = bean.getMsg().substring(5, index);
        }

        @Override
        public void onClick(View v) {
            List<PhotoItem> photoItemList = new ArrayList<>();
            PhotoItem photoItem = new PhotoItem();
            photoItem.setPath(imagePath);
            photoItem.setType(0);
            // The URL flag is true here, unlike the thumbnail and logo calls, and the size is
            // 2000×2000.
            photoItem.setUrl(ImageUrlBuilder.build(context, R.string
                    .comm_cut_img_url, imagePath, 2000, 2000, true, PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER, "selnotia_gamecommunity"));
            Logger.log("---------------------------------Origin Path -------- " + photoItem
                    .getUrl());
            photoItemList.add(photoItem);

            // 跳转到图片查看地址
            Intent intent = new Intent();
            intent.setClass(context, PhotosPreviewActivity
                    .class);
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", "preview_photos_action");
            // The list is passed as Serializable, so PhotoItem must be serializable for the extra
            // to be written.
            intent.putExtra("photos_data", (Serializable) photoItemList);
            intent.putExtra("chosen_position", 0);
            intent.putExtra("save_photos_path", FileUtils.getSaveDir());
            context.startActivity(intent);
        }
    }
}
