/*
 * Binds one administrator entry to a row that shows only an avatar image. createViewHolder
 * inflates the row and records the parent's context. bind builds the image address from the item's
 * avatar URL plus values read from PrefsHelper, loads it into the row's icon, and attaches an
 * AdministratorClickListener. That listener later reads the same stored context.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

import selnotia.gamecommunity.R;

public class AdministratorItemAdapter extends ItemBinder<AssociationApi.AdministratorItem, AdministratorItemAdapter.AdministratorViewHolder> {

    /**
     * Written by createViewHolder and read by bind and by AdministratorClickListener; it stays
     * null until this instance has created a holder.
     */
    Context context;

    @NonNull
    @Override
    protected AdministratorViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new AdministratorViewHolder(inflater.inflate(R.layout.association_administrator_item, parent, false));
    }

    @Override
    protected void bind(@NonNull AdministratorViewHolder holder, @NonNull AssociationApi.AdministratorItem item) {
        // Every bind queries PrefsHelper again, so changed preference values take effect the next
        // time a row is bound.
        String iconUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, item.getAvatarUrl(),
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
                "sample_app");

        ImageLoader.load(context, iconUrl, holder.icon);

        // A new listener is attached on each bind, so a recycled row drops the listener of its
        // previous item.
        holder.itemView.setOnClickListener(new AdministratorClickListener(this, item));
    }

    public class AdministratorViewHolder extends RecyclerView.ViewHolder {
        ShapeImageView icon;

        View itemView;


        public AdministratorViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ShapeImageView) itemView.findViewById(R.id.siv_association_administrator_item_icon);
        }
    }
}
