/*
 * Binds one applicant entry to a row with an avatar and two text lines. createViewHolder inflates
 * the row and stores the parent's context. bind builds the avatar address from getAvatarUrl and
 * PrefsHelper values, loads it, fills the texts, and attaches an ApproverItemClickListener that
 * reads the stored context. These rows appear inside the horizontal list that ApproverListAdapter
 * builds.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;

import selnotia.gamecommunity.R;

public class ApproverItemAdapter extends ItemBinder<AssociationApi.ApproverItem, ApproverItemAdapter.ApproverItemViewHolder>{

    /**
     * Written by createViewHolder and read by bind and by ApproverItemClickListener; it is null
     * until this instance has created a holder.
     */
    Context context;

    @NonNull
    @Override
    protected ApproverItemViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new ApproverItemViewHolder(inflater.inflate(R.layout.association_approver_item, parent, false));
    }

    @Override
    protected void bind(@NonNull ApproverItemViewHolder holder, @NonNull final AssociationApi.ApproverItem item) {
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

        ImageLoader.load(context, iconUrl, holder.avatar);
        // The name line shows getMobile. setMobile fills that field and setUserName also
        // overwrites it, so a record filled through setUserName shows its user name here.
        holder.nameText.setText(item.getMobile());
        // The certification line shows getUid, not the certification field, which has no getter;
        // setAuthName also writes into uid, so that value lands here.
        holder.certificationText.setText(item.getUid());

        // Replaces any listener left on a recycled row with one bound to the current item.
        holder.itemView.setOnClickListener(new ApproverItemClickListener(this, item));
    }

    public class ApproverItemViewHolder extends RecyclerView.ViewHolder{
        ShapeImageView avatar;
        TextView nameText;
        TextView certificationText;

        View itemView;

        public ApproverItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            avatar = (ShapeImageView) itemView.findViewById(R.id.siv_association_approver_item_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_association_approver_item_name);
            certificationText = (TextView) itemView.findViewById(R.id.tv_association_approver_item_certification);
        }
    }

}
