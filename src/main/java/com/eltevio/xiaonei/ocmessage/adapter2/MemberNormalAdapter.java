/*
 * Binds a member-count row. createViewHolder inflates the layout and keeps the context, and bind
 * writes the count from a MemberNormal into the row's single text view.
 */
package com.eltevio.xiaonei.ocmessage.adapter2;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

/**
 * 显示成员总数的适配器
 */

public class MemberNormalAdapter extends ItemBinder<MemberNormal, MemberNormalAdapter.MemberNormalViewHolder> {
    private Context context;

    @NonNull
    @Override
    protected MemberNormalViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new MemberNormalViewHolder(inflater.inflate(R.layout.all_member_normal, parent, false));
    }

    @Override
    protected void bind(@NonNull MemberNormalViewHolder holder, @NonNull MemberNormal memberNormal) {
        // The count is appended to the unit as given, without parsing. "12" shows as "12人", and a
        // null count shows as "null人" through string concatenation.
        holder.countText.setText(memberNormal.getCount() + "人");
    }

    public class MemberNormalViewHolder extends RecyclerView.ViewHolder {
        TextView countText;

        public MemberNormalViewHolder(View view) {
            super(view);
            countText = (TextView) view.findViewById(R.id.tv_all_member_normal_count);
        }
    }
}
