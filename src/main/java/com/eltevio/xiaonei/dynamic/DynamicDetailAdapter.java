/*
 * Binds one community dynamic detail item into a RecyclerView row: name coloured by VIP state,
 * avatar, text, relative time, read count, status flags and images. The number of images picks the
 * layout: none hides both image views, one shows a single image whose height keeps the source
 * aspect ratio at singlePicWidth, and two or more fill a grid through the inner PicGridAdapter.
 * createPicTextHolder must run before bindPicText, because it stores the context and computes the
 * two widths that binding and the grid read. Avatar, single-image and grid-cell clicks go to
 * listener objects given this adapter, and previewPhotos builds full-size URLs and opens
 * PhotosPreviewActivity.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.CommunityDynamicDetailApi;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.photoselector.PhotosPreviewActivity;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;

import com.waychel.tools.log.Logger;
import selnotia.fileio.DateFormatter;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every item is treated as a CommunityDynamicDetailApi shown in a PicTextHolder; there is one view
 * type.
 */
public class DynamicDetailAdapter extends ItemBinder {

    /**
     * Taken from the parent in createPicTextHolder and used later for resources, image loading and
     * starting the preview activity; it stays null until a holder has been created.
     */
    private Context context;

    /**
     * 绘制单张图片时候的宽度
     */
    private int singlePicWidth;

    /**
     * Side length in pixels of each square grid cell.
     */
    private int gridPicWidth;

    public DynamicDetailAdapter() {

    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {

        return createPicTextHolder(inflater, parent);

    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {

        // Both casts assume the item and holder came from this binder; anything else throws
        // ClassCastException.
        bindPicText((PicTextHolder) holder, (CommunityDynamicDetailApi) item);

    }

    @NonNull
    protected PicTextHolder createPicTextHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // The context and both widths are recomputed each time a holder is created, not once per
        // adapter.
        context = parent.getContext();

        int gap = DensityUtil.dip2px(MainApplication.getAppContext(), 8.0F);
        // Three cells with four 8dp gaps fill the screen width; e.g. a 1080px screen at density 3
        // gives gap 24 and (1080 - 96) / 3 = 328px per cell, and singlePicWidth is 1080 - 90 =
        // 990px.
        gridPicWidth = (DensityUtil.getScreenSize().x - 4 * gap) / 3;
        singlePicWidth = DensityUtil.getScreenSize().x - DensityUtil.dip2px(context, 30.0F);

        return new PicTextHolder(inflater.inflate(R.layout.item_dynamic_detail_pic_text, parent, false));
    }

    protected void bindPicText(@NonNull PicTextHolder holder, @NonNull CommunityDynamicDetailApi item) {

        // Only vip == 1 gets the gold colour; every other value gets the fixed colour, which is
        // set each time because holders are reused.
        if (item.vip == 1) {

            holder.userName.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
        } else {

            holder.userName.setTextColor(Color.parseColor("#ff787878"));
        }
        holder.userName.setText(item.user_name);

        // The avatar is requested as a 500x500 cut of tx_id, with app, session, device, network
        // and location values from PrefsHelper added to the URL.
        String iconUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url,
                item.tx_id, 500, 500, false,
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");

        ImageLoader.load(context, iconUrl, holder.userIcon);

        holder.userIcon.setOnClickListener(new UserAvatarClickListener(this, item));

        if (TextUtils.isEmpty(item.content)) {

            holder.content.setVisibility(View.GONE);
        } else {

            // Recycled holders may have had the content hidden for an earlier item, so visibility
            // is restored before setting text.
            if (holder.content.getVisibility() == View.GONE) {

                holder.content.setVisibility(View.VISIBLE);
            }

            holder.content.setText(item.content);

        }

        // create_time_i is in seconds; multiplying by 1000L makes the product a long, so a value
        // such as 1,600,000,000 does not overflow int when turned into milliseconds.
        holder.timeText.setText(DateFormatter.formatRelativeTime(item.create_time_i * 1000L));

        // The read count label is shown only when reply_num is above zero, and hidden otherwise,
        // so a reused row never keeps a stale label.
        if (item.reply_num > 0) {

            holder.readNumText.setText(item.read_num + " " + "查看");

            if (holder.readNumText.getVisibility() == View.GONE) {

                holder.readNumText.setVisibility(View.VISIBLE);
            }
        } else {

            if (holder.readNumText.getVisibility() == View.VISIBLE) {

                holder.readNumText.setVisibility(View.GONE);
            }
        }

        holder.flowLayout.showStatusFlags(item.is_boss, item.pm, item.user_level, item.vip);

        // img_list must be non-null, since size() is called on it directly.
        switch (item.img_list.size()) {

            case 0:

                // With no images, both image views are hidden in case a recycled holder last
                // showed one of them.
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

                // img_wh is keyed by "w" or "h" plus the image id and holds numeric strings; a
                // missing key makes parseInt fail. E.g. w = 2000 with singlePicWidth 990 gives
                // radio ≈ 2.02, and h = 1000 then gives height ≈ 495.
                int origin = Integer.parseInt(item.img_wh.get("w" + item.img_list.get(0)));

                float radio = origin * 1.0f / this.singlePicWidth;

                int height = (int) (Integer.parseInt(item.img_wh.get("h" + item.img_list.get(0))) / radio);
                Logger.log("----------------------------------------- radio: " + origin / this.singlePicWidth + " height:" + Integer.parseInt(item.img_wh.get("h" + item.img_list.get(0))));

                // The single image is requested at exactly the display width and derived height,
                // so the server returns it already scaled.
                String url = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url,
                        item.img_list.get(0), singlePicWidth, height, false,
                        PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                        PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                        PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                        PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");

                // The image is cached on disk in both original and transformed forms and loaded at
                // high priority.
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.singlePic);

                holder.singlePic.setOnClickListener(new PicClickListener(this, item));
                break;
            // Two or more images: a new PicGridAdapter is set on every bind, so recycled rows
            // never keep a previous item's images.
            default:
                if (holder.singlePic.getVisibility() == View.VISIBLE) {

                    holder.singlePic.setVisibility(View.GONE);
                }

                PicGridAdapter adapter = new PicGridAdapter(item.img_list, item.img_wh);
                holder.picGrid.setAdapter(adapter);
                holder.picGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one PhotoItem per image with a full-size URL (original width and height, true flag)
     * and opens the preview at the image matching start. If start matches several entries the last
     * one wins; if it matches none, position 0 is used.
     */
    final void previewPhotos(String start, List<String> images, Map<String, String> sizes) {

        List<PhotoItem> previewImages = new ArrayList<>();

        String[] imagePaths = new String[images.size()];

        int chosenPosition = 0;
        for (int index = 0; index < imagePaths.length; index++) {
            imagePaths[index] = images.get(index);

            if (imagePaths[index].equals(start)) {

                chosenPosition = index;
            }

            // Each image needs both size entries in sizes, or parseInt fails and no preview opens.
            int origin_w = Integer.parseInt(sizes.get("w" + images.get(index)));
            int origin_h = Integer.parseInt(sizes.get("h" + images.get(index)));
            PhotoItem photoItem = new PhotoItem();
            photoItem.setPath(imagePaths[index]);
            photoItem.setType(0);

            String real_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url,
                    imagePaths[index], origin_w, origin_h, true,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            photoItem.setUrl(real_url);
            previewImages.add(photoItem);
        }

        Intent intent = new Intent();
        intent.setClass(context, PhotosPreviewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "preview_photos_action");
        // The ArrayList is passed as a Serializable extra together with the start index and the
        // save directory.
        intent.putExtra("photos_data", (Serializable) previewImages);
        intent.putExtra("chosen_position", chosenPosition);
        intent.putExtra("save_photos_path", FileUtils.getSaveDir());

        // When opened from LbbsPostViewActivity with its trade layout visible, the preview is
        // asked to hide the save button.
        if (context instanceof LbbsPostViewActivity) {
            if (((LbbsPostViewActivity) context).getTradeLayout() != null && ((LbbsPostViewActivity) context).getTradeLayout().getVisibility() == View.VISIBLE) {
                intent.putExtra("hide_button_save", true);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Looks up the row's child views once per inflated layout so binding does not repeat
     * findViewById.
     */
    public static class PicTextHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView userName;

        ImageView userIcon;

        TextView content;

        DynamicGridView picGrid;

        ImageView singlePic;

        TextView timeText;
        TextView attentionText;
        TextView readNumText;

        FlagLinearLayout flowLayout;

        public PicTextHolder(View itemView) {

            super(itemView);

            this.itemView = itemView;

            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userIcon = (ImageView) itemView.findViewById(R.id.iv_user_icon);

            content = (TextView) itemView.findViewById(R.id.tv_content);

            picGrid = (DynamicGridView) itemView.findViewById(R.id.gv_pic_list);
            singlePic = (ImageView) itemView.findViewById(R.id.iv_single_big);

            timeText = (TextView) itemView.findViewById(R.id.tv_time_group);
            attentionText = (TextView) itemView.findViewById(R.id.tv_attention);

            readNumText = (TextView) itemView.findViewById(R.id.tv_read_num);

            flowLayout = (FlagLinearLayout) itemView.findViewById(R.id.flowlayout);
        }
    }

    /**
     * Non-static so that it can read the enclosing adapter's gridPicWidth and context; it adapts
     * the image id list of one item for the grid.
     */
    public class PicGridAdapter extends BaseAdapter {

        // Enclosing adapter, used by the grid item click listener
        final DynamicDetailAdapter outer = DynamicDetailAdapter.this;

        List<String> images;
        Map<String, String> sizes;

        public PicGridAdapter(List<String> images, Map<String, String> sizes) {

            this.images = images;
            this.sizes = sizes;
        }

        @Override
        public int getCount() {
            // A null list yields an empty grid; the other methods index the list without a null
            // check.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the id, so ids are unique only within this list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PicCell cell;
            // A layout is inflated and sized only when no recycled view is given; its PicCell is
            // kept in the view tag so reuse skips the lookups.
            if (convertView == null) {

                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pic_111, parent, false);

                // Each cell is a square gridPicWidth on each side.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gridPicWidth, gridPicWidth);

                cell = new PicCell();
                cell.image = (ImageView) convertView.findViewById(R.id.iv_pic);

                cell.image.setLayoutParams(params);
                cell.root = convertView;

                convertView.setTag(cell);
            } else {

                cell = (PicCell) convertView.getTag();
            }

            // Grid thumbnails are always requested at 500x500, whatever the cell size.
            String realUrl = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url,
                    (String) images.get(position), 500, 500, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(context, realUrl, cell.image);

            // The listener is replaced on every call because a recycled view may now show a
            // different position.
            cell.root.setOnClickListener(new PicGridItemClickListener(this, position));

            return convertView;
        }

        /**
         * Caches a grid cell's image view and root view between getView calls.
         */
        public class PicCell {

            ImageView image;
            View root;
        }
    }
}
