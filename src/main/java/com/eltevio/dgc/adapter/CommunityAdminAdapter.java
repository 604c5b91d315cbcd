/*
 * Shows community administrators as a RecyclerView of round avatars. setAdmins replaces the
 * adapter's own list and refreshes the view. onCreateViewHolder inflates a row and stores its
 * avatar view in the holder. onBindViewHolder loads that admin's avatar through Glide from a URL
 * built with session values in PrefsHelper, or shows a default head when there is no avatar id.
 * Each avatar gets a click listener that opens the admin's personal page.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.CommunityAdministratorInfo;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.widget.CircleImageView;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 社区管理员
 */
public class CommunityAdminAdapter extends RecyclerView.Adapter<CommunityAdminAdapter.CommunityAdminHolder> {
    private Context context;

    private List<CommunityAdministratorInfo> admins;
    private LayoutInflater inflater;

    public CommunityAdminAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        admins = new ArrayList<>();
    }

    /**
     * Takes a raw List, so element types are not checked at compile time; an element that is not a
     * CommunityAdministratorInfo fails with a ClassCastException when its row is bound. Null or
     * empty input leaves no rows.
     */
    public void setAdmins(List admins) {
        this.admins.clear();
        if (admins != null && admins.size() > 0) {
            this.admins.addAll(admins);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return admins == null ? 0 : admins.size();
    }

    @Override
    public CommunityAdminHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // and leaves attaching the row to the RecyclerView.
        View view = inflater.inflate(R.layout.community_page_item, parent, false);
        CommunityAdminHolder holder = new CommunityAdminHolder(view);
        holder.avatarIv = (CircleImageView) view.findViewById(R.id.community_page_item_civ);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommunityAdminHolder holder, int position) {
        // As in the chat list, an avatar id of null or "0" means no picture, and any other value
        // is built into a URL.
        if (admins.get(position).getTx_id() != null && !admins.get(position).getTx_id().equals("0")) {
            String cut_pic_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, admins.get(position).getTx_id(),
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                    "YOUR_APP_ID");

            Glide.with(context).load(cut_pic_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatarIv);
        } else {
            // A reused holder may still carry an earlier admin's pending load or bitmap, so both
            // are cleared before the default head is set as background.
            Glide.clear(holder.avatarIv);
            holder.avatarIv.setImageDrawable(null);
            holder.avatarIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
        }
        // The listener holds the admin bound at this point, so taps follow the row's current data.
        holder.avatarIv.setOnClickListener(new AvatarClickListener(position, admins.get(position)));
    }

    /**
     * Starts PersonalActivity from the adapter's context with the admin's uid in the user_id
     * extra.
     */
    private class AvatarClickListener implements View.OnClickListener {
        private int position;

        private CommunityAdministratorInfo admin;

        public AvatarClickListener(int position, CommunityAdministratorInfo admin) {
            this.position = position;
            this.admin = admin;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("user_id",admin.getUid());
            intent.setClass(context, PersonalActivity.class);
            context.startActivity(intent);
        }
    }

    public class CommunityAdminHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarIv;

        public CommunityAdminHolder(View itemView) {
            super(itemView);
        }
    }
}
