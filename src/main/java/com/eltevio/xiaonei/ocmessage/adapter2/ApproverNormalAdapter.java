/*
 * Binds the single default entry that ApproverListAdapter may place at the head of the horizontal
 * applicant list. The entry carries no data. createViewHolder inflates a fixed layout and records
 * the context, and bind only attaches an ApplyForVClickListener built from this binder.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

public class ApproverNormalAdapter extends ItemBinder<ApproverNormal, ApproverNormalAdapter.ApproverNormalViewHolder>{

    Context context;

    @NonNull
    @Override
    protected ApproverNormalViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new ApproverNormalViewHolder(inflater.inflate(R.layout.association_approver_normal, parent, false));
    }

    @Override
    protected void bind(@NonNull ApproverNormalViewHolder holder, @NonNull ApproverNormal approverNormal) {
        // The ApproverNormal argument is not read, and a fresh listener is attached on every bind.
        holder.itemView.setOnClickListener(new ApplyForVClickListener(this));
    }

    public class ApproverNormalViewHolder extends RecyclerView.ViewHolder {
        private View itemView;

        public ApproverNormalViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
