/*
 * Binds the header row of a coin screen in a RecyclerView list. It inflates the row, fills text
 * views with coin totals from a CoinData item, loads avatars for up to ten ranked users, and opens
 * PersonalActivity when an avatar is tapped. ItemBinder calls createViewHolder, which stores the
 * parent's Context, and then bind, which uses that Context to load images. A holder must therefore
 * be created before any bind. bindHeader also saves the item in the shared data field, and onClick
 * later reads the rank list from that field using the id of the tapped view.
 */
package com.eltevio.xiaonei.occoin.task;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

/**
 * The adapter itself is the click listener for every avatar slot. It tells the slots apart by view
 * id in onClick.
 */
public class CoinHeadAdapter extends ItemBinder implements View.OnClickListener {

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        // The casts expect holders made by createViewHolder and items of type CoinData. Any other
        // type throws ClassCastException here.
        bindHeader((HeaderHolder) holder, (CoinData) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHeaderHolder(inflater, parent);
    }

    /**
     * Set in createHeaderHolder and null until the first holder exists. Image loading and
     * startActivity both depend on it.
     */
    Context context;
    private Fragment fragment;
    /**
     * Rebuilt on each bind that carries coin info. Otherwise it keeps the value from an earlier
     * bind, or stays null.
     */
    WalletEntity wallet;
    /**
     * One field is shared by every holder this binder serves. It holds the most recently bound
     * item that had coin info or a non-empty rank list, so onClick reads that item's ranks, not
     * the ranks of the holder that was tapped.
     */
    private CoinData data;

    public CoinHeadAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    protected HeaderHolder createHeaderHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Each new holder overwrites the stored Context with its parent's, and later binds and
        // clicks use it.
        context = parent.getContext();
        HeaderHolder holder = new HeaderHolder(inflater.inflate(R.layout.occoin_head_item, parent, false));

        return holder;
    }

    protected void bindHeader(@NonNull HeaderHolder holder, @NonNull CoinData item) {

        // With no coin info, the texts, wallet and the two points listeners are left untouched. A
        // recycled holder then keeps what it showed before.
        if (item.getCoinInfo() != null) {
            data = item;
            holder.countText.setText("我的创世币：" + item.getCoinInfo().getSum_money2());
            holder.getText.setText("今日收入：" + item.getCoinInfo().getToday_sum_money2());
            holder.peopleText.setText(item.getCoinInfo().getUser_cnt() + "人");
            holder.allText.setText("总产量：" + item.getCoinInfo().getSum_money());
            holder.oneText.setText("今日产量：" + item.getCoinInfo().getToday_sum_money());
            // A fresh WalletEntity is built from this item's totals on every such bind, with a
            // fixed name and currency type 3.
            wallet = new WalletEntity();
            wallet.setCurrency_name("创世币");
            wallet.setCurrency_type(3);
            wallet.setSum(item.getCoinInfo().getSum_money2());
            // New listener objects are created on each bind, and each one receives this adapter.
            holder.countText.setOnClickListener(new PointsClickListener(this));
            holder.getText.setOnClickListener(new PointsDetailsClickListener(this));
        }

        // All ten slots are cleared first. Otherwise a recycled holder whose new item has fewer
        // ranks would keep handlers on slots with no list entry, and onClick would call get() past
        // the end of the list.
        for (ShapeImageView image : holder.topImages) {
            image.setOnClickListener(null);
        }

        if (item.getRankInfo() != null) {
            // A size of zero loads nothing, so every avatar slot stays unclickable.
            if (item.getRankInfo().getSize() != 0) {
                // onClick reads the rank list from this item
                data = item;
                int size = item.getRankInfo().getSize();
                // This caps work at the ten avatar slots. Size 15 fills indices 0 to 9. Size 4
                // fills indices 0 to 3, and slots 4 to 9 keep no listener. Both branches do the
                // same work and differ only in this bound.
                if (size > 10) {
                    for (int i = 0; i < 10; i++) {
                        // The image URL comes from the comm_cut_img_url string resource, the
                        // ranked user's tx_id, and many values read from PrefsHelper.
                        String url = ImageUrlBuilder.build(MainApplication.getInstance(),
                                R.string.comm_cut_img_url,
                                item.getRankInfo().getList().get(i).getTx_id(), PrefsHelper.getInstance().getAppName(),
                                PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                                PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                                PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                                PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                                PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                                Constants.XQ_INNER_VER, "example_app");

                        ImageLoader.load(context, url, holder.topImages[i]);
                        // Slot i is wired to this adapter. Its view id maps back to list index i
                        // in onClick because topImages follows that same order.
                        holder.topImages[i].setOnClickListener(this);
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        String url = ImageUrlBuilder.build(MainApplication.getInstance(),
                                R.string.comm_cut_img_url,
                                item.getRankInfo().getList().get(i).getTx_id(), PrefsHelper.getInstance().getAppName(),
                                PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                                PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                                PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                                PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                                PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                                Constants.XQ_INNER_VER, "example_app");

                        ImageLoader.load(context, url, holder.topImages[i]);
                        holder.topImages[i].setOnClickListener(this);
                    }
                }
            }
        }

        // The intro and tasks listeners are attached on every bind, whatever the item holds.
        holder.introText.setOnClickListener(new IntroClickListener(this));

        holder.tasksImage.setOnClickListener(new TasksClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the id is checked. A view id that matches no case still
        // starts the activity, just without a user_id extra.
        Intent intent = new Intent(context, PersonalActivity.class);
        // Each slot id picks a fixed list index. For example, siv_occin_head_item_3 reads get(2),
        // and the uid is sent as a String. The index exists only because the slot got a listener,
        // which bindHeader gives only when size is greater than that index.
        switch (v.getId()) {
            case R.id.siv_occin_head_item_top:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(0).getUid()));
                break;
            case R.id.siv_occin_head_item_2:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(1).getUid()));
                break;
            case R.id.siv_occin_head_item_3:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(2).getUid()));
                break;
            case R.id.siv_occin_head_item_4:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(3).getUid()));
                break;
            case R.id.siv_occin_head_item_5:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(4).getUid()));
                break;
            case R.id.siv_occin_head_item_6:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(5).getUid()));
                break;
            case R.id.siv_occin_head_item_7:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(6).getUid()));
                break;
            case R.id.siv_occin_head_item_8:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(7).getUid()));
                break;
            case R.id.siv_occin_head_item_9:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(8).getUid()));
                break;
            case R.id.siv_occin_head_item_10:
                intent.putExtra("user_id", String.valueOf(data.getRankInfo().getList().get(9).getUid()));
                break;
        }
        // Starts the activity from the Context captured when a holder was created.
        context.startActivity(intent);
    }

    /**
     * Finds every child view once per inflated row so binding does no lookups.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView countText;
        TextView getText;
        TextView introText;
        TextView peopleText;
        TextView allText;
        TextView oneText;
        ShapeImageView tasksImage;
        ShapeImageView topLogoImage;
        ShapeImageView topImage;
        ShapeImageView image2;
        ShapeImageView image3;
        ShapeImageView image4;
        ShapeImageView image5;
        ShapeImageView image6;
        ShapeImageView image7;
        ShapeImageView image8;
        ShapeImageView image9;
        ShapeImageView image10;
        ShapeImageView[] topImages;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            countText = (TextView) itemView.findViewById(R.id.tv_occoin_head_item_count);
            getText = (TextView) itemView.findViewById(R.id.tv_occoin_head_item_get);
            introText = (TextView) itemView.findViewById(R.id.tv_occoin_head_item_introduction);
            peopleText = (TextView) itemView.findViewById(R.id.tv_occoin_head_item_people);
            allText = (TextView) itemView.findViewById(R.id.tv_occoin_head_item_production_all);
            oneText = (TextView) itemView.findViewById(R.id.tv_occoin_head_item_production_one);
            tasksImage = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_tasks);
            topLogoImage = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_top_logo);
            topImage = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_top);
            image2 = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_2);
            image3 = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_3);
            image4 = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_4);
            image5 = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_5);
            image6 = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_6);
            image7 = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_7);
            image8 = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_8);
            image9 = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_9);
            image10 = (ShapeImageView) itemView.findViewById(R.id.siv_occin_head_item_10);
            // The array order sets the rank index of each slot, and it must match the id-to-index
            // mapping in onClick. topLogoImage is left out of the array, so it never gets an
            // avatar or a rank listener.
            topImages = new ShapeImageView[]{topImage, image2, image3, image4, image5, image6, image7, image8, image9,
                    image10};
        }
    }
}
