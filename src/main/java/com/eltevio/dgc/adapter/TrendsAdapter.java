/*
 * Backs a list of feed entries: items holds the rows, getView binds one into a recycled row view
 * and attaches a click listener that opens a detail screen. For each row, getView strips tags from
 * the message to build the preview text. It then calls extractMedia on the content, which rebuilds
 * the shared fields imgIds and audioInfo that getView reads right after. Because those fields are
 * overwritten on every call, they describe only the row most recently bound. Image URLs for the
 * avatar and up to four content images come from ImageUrlBuilder, fed with values read from
 * PrefsHelper.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.TrendsInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.AudioPlayLayout;
import com.eltevio.xiaonei.dynamic.DynamicDetailInfoActivity;
import com.waychel.tools.util.TimeUtils;

import selnotia.util.RegexPatterns;
import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrendsAdapter extends BaseAdapter {
    /**
     * Starts empty and is not null after construction; rows change only through addItems and
     * replaceItems, each of which then notifies the list.
     */
    private List<TrendsInfo.ListBean> items;
    private Context context;


    public TrendsAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Both patterns are compiled once here and reused by extractMedia for every row bound.
        imgPattern = RegexPatterns.imagePattern();
        audioPattern = RegexPatterns.audioPattern();
    }

    /**
     * Appends to the end of the current rows; a null or empty list leaves the rows unchanged but
     * still triggers a refresh.
     */
    public void addItems(List<TrendsInfo.ListBean> append) {
        if (append != null && append.size() > 0) {
            items.addAll(append);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears first, so a null or empty replacement leaves the list empty.
     */
    public void replaceItems(List<TrendsInfo.ListBean> replacement) {
        items.clear();
        if(replacement != null && replacement.size() > 0){
            items.addAll(replacement);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it is not tied to an item and changes meaning after
        // replaceItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrendsViewHolder holder = null;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag, so the lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dynamicfragment_item, parent, false);
            holder = new TrendsViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.trends_head);
            holder.userName = (TextView) convertView.findViewById(R.id.trends_user_name);
            holder.time = (TextView) convertView.findViewById(R.id.trends_time);
            holder.title = (TextView) convertView.findViewById(R.id.trends_title);
            holder.content = (TextView) convertView.findViewById(R.id.trends_content);
            holder.audioPlayer = (AudioPlayLayout) convertView.findViewById(R.id.audio_play);
            holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.trend_img_ly);
            // Both audio fields look up R.id.audio_play, so audioPlayer and hiddenAudioPlayer
            // refer to the same view: one is used for visibility, the other for the audio data.
            holder.hiddenAudioPlayer = (AudioPlayLayout) convertView.findViewById(R.id.audio_play);
            holder.contentContainer = (RelativeLayout) convertView.findViewById(R.id.trend_content_rl);
            holder.hiddenAudioPlayer.setVisibility(View.GONE);
            holder.images[0] = (ImageView) convertView.findViewById(R.id.trend_img1);
            holder.images[1] = (ImageView) convertView.findViewById(R.id.trend_img2);
            holder.images[2] = (ImageView) convertView.findViewById(R.id.trend_img3);
            holder.images[3] = (ImageView) convertView.findViewById(R.id.trend_img4);
            holder.csLabel = (TextView) convertView.findViewById(R.id.cs);
            convertView.setTag(holder);
        } else {
            holder = (TrendsViewHolder) convertView.getTag();
        }
        TrendsInfo.ListBean item = items.get(position);
        // Save time is treated as seconds and scaled to milliseconds for TimeUtils; the 1000L
        // literal makes the product a long.
        holder.time.setText("" + TimeUtils.formatTime(context, item.getSave_time() * 1000L));
        String url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, item.getTx_id(), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        Glide.with(context).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatar);
        holder.userName.setText(item.getUser_name());
        holder.title.setText(item.getTitle());
        String msg = "";
        if (item.getMsg() != null) {
            msg = item.getMsg().replaceAll("\\[img:.*\\]", "[图片]")
                    .replaceAll("cs://.*", "")
                    .replaceAll("\\[yy:.*:.*\\]", "")
                    .replaceAll("\\n", "");
        }
        // Called only for its effect on imgIds and audioInfo; the returned text is discarded. The
        // content must not be null, since extractMedia wraps it in a StringBuffer.
        extractMedia(item.getContent());
        // msg is never null here; a message that is empty or only whitespace after stripping hides
        // the whole content block.
        if (msg == null || msg.trim().length() <= 0) {
            holder.contentContainer.setVisibility(View.GONE);
        } else {
            holder.contentContainer.setVisibility(View.VISIBLE);
            holder.content.setText(msg);
        }

        if (audioInfo.size() > 0) {
            holder.hiddenAudioPlayer.setVisibility(View.VISIBLE);
            // The stored length must parse as a long, or Long.parseLong throws and the row cannot
            // be bound.
            holder.audioPlayer.setAudio(audioInfo.get("autio_id"), Long.parseLong(audioInfo.get("autio_ms")));
        } else {
            holder.hiddenAudioPlayer.setVisibility(View.GONE);
        }
        if (imgIds.size() <= 0) {
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.imageContainer.setVisibility(View.VISIBLE);
            // Shows at most four images, one per slot; with six ids only the first four are
            // loaded.
            for (int i = 0; i < (imgIds.size() >= 4 ? 4 : imgIds.size()); i++) {
                String img = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, imgIds.get(i), PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
                holder.images[i].setVisibility(View.VISIBLE);
                Glide.with(context).load(img).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.images[i]);
            }
            // Slots past the last id are cleared and hidden so a recycled row keeps no image from
            // an earlier item; with four or more ids this loop does not run.
            for (int i = imgIds.size(); i < 4; i++) {
                holder.images[i].setImageDrawable(null);
                holder.images[i].setVisibility(View.GONE);
            }
        }
        // A new listener is attached on every bind so a recycled row opens its current item, not
        // the one it first showed.
        convertView.setOnClickListener(new TrendsItemClickListener(item));
        return convertView;
    }

    /**
     * Per-row scratch state: extractMedia replaces imgIds and audioInfo with fresh collections on
     * every call, and getView reads them immediately afterwards.
     */
    Pattern imgPattern;
    Pattern audioPattern;
    Matcher imgMatcher;
    Matcher audioMatcher;
    List<String> imgIds;
    Map<String, String> audioInfo;

    /**
     * Collects the image ids and the audio id/length found in the content
     * and returns the content with those tags removed.
     */
    public String extractMedia(String filter) {
        imgIds = null;
        audioInfo = null;
        imgIds = new LinkedList<>();
        audioInfo = new LinkedHashMap<>();
        // Tags are deleted from this buffer while the matcher scans the unchanged original string,
        // so the deletions do not shift the matcher's positions.
        StringBuffer sb = new StringBuffer(filter);
        imgMatcher = imgPattern.matcher(filter);
        boolean flag = true;
        while (imgMatcher != null) {
            boolean find = imgMatcher.find();
            if (!find) {
                break;
            }
            if (find && flag) {
                flag = false;
            } else {
                if (flag) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
            String group = imgMatcher.group();
            // indexOf finds the first remaining copy of the matched text in the buffer, and that
            // copy is removed. The id is the tag with '[img:' and ']' stripped, so '[img:42]'
            // yields '42'.
            sb.delete(sb.indexOf(group), sb.indexOf(group) + group.length());
            imgIds.add(group.replace("[img:", "").replace("]", ""));
        }
        Log.e("imgId", "" + imgIds.size());
        Log.e("buffer.toString()", "" + sb.toString());


        // Audio tags are searched in the text left after the image tags were removed.
        audioMatcher = audioPattern.matcher(sb.toString());
        while (audioMatcher != null) {
            if (!audioMatcher.find()) {
                break;
            }
            String group = audioMatcher.group();
            sb.delete(sb.indexOf(group), sb.indexOf(group) + group.length());
            // Every match overwrites the same two keys, so only the last audio tag is kept. The id
            // is the text between the first and last colon, and the length is what follows the
            // last colon minus the final character: a match '[yy:77:1500]' gives id '77' and
            // length '1500'.
            audioInfo.put("autio_id", group.substring(group.indexOf(":") + 1, group.lastIndexOf(":")));
            audioInfo.put("autio_ms", group.substring(group.lastIndexOf(":") + 1, group.length() - 1));
        }
        return sb.toString();
    }

    /**
     * Caches one row's child views; images holds the four picture slots, filled by index 0 to 3.
     */
    public class TrendsViewHolder {
        public ImageView avatar;
        public TextView userName;
        public TextView time;
        public TextView title;
        public TextView content;
        public AudioPlayLayout audioPlayer;
        public LinearLayout imageContainer;
        public RelativeLayout contentContainer;
        public AudioPlayLayout hiddenAudioPlayer;
        public TextView csLabel;
        public ImageView[] images = new ImageView[4];
    }

    /**
     * Returns the digits after the first '.' found, so 'post.305' gives '305'. It returns null
     * when the text has no '.', and an empty string when that dot is followed by no digit.
     */
    public String extractPostId(String filter) {
        Pattern cs = Pattern.compile("\\.[0-9]*");
        Matcher matcher = cs.matcher(filter);
        if (matcher != null) {
            if (matcher.find()) {
                String id = matcher.group().replace(".", "");
                return id;
            }
        }
        return null;

    }

    /**
     * Same extraction as extractPostId but parsed to an int, with -1 when no '.' is present. A dot
     * with no digits after it gives an empty string, which Integer.parseInt rejects with a
     * NumberFormatException.
     */
    public int extractPostIdAsInt(String filter) {
        Pattern cs = Pattern.compile("\\.[0-9]*");
        Matcher matcher = cs.matcher(filter);
        String idStr = null;
        if (matcher != null) {
            if (matcher.find()) {
                idStr = matcher.group().replace(".", "");
            }
        }
        return Integer.parseInt(idStr == null ? "-1" : idStr);
    }

    /**
     * Holds the item bound to the row, so the click opens that item's screen.
     */
    public class TrendsItemClickListener implements View.OnClickListener {
        private TrendsInfo.ListBean bean;

        public TrendsItemClickListener(TrendsInfo.ListBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The cs text chooses the target: text containing '动态' opens the dynamic detail screen
            // with the numeric id. Anything else opens the post view with the whole item and the
            // id as a string. getCs must not return null.
            if (bean.getCs().contains("动态")) {
                intent.setClass(context, DynamicDetailInfoActivity.class);
                intent.putExtra("extra_data_dynamic_id",
                        extractPostIdAsInt(bean.getCs()));
            } else {
                intent.setClass(context, LbbsPostViewActivity.class);
                intent.putExtra("page", "inbox_me");
                intent.putExtra("inbox_me_info", bean);
                intent.putExtra("post_id", extractPostId(bean.getCs()));
                intent.putExtra("kind_id", bean.getKind_id());
                intent.putExtra("uid", bean.getUid());
            }
            context.startActivity(intent);
        }
    }
}
