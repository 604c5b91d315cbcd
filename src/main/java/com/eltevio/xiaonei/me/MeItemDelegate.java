/*
 * Binds the plain menu rows: each holder shows the item's icon and title and gets a click listener
 * tied to that item, and that listener does the navigation.
 */
package com.eltevio.xiaonei.me;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.util.ImageLoader;

import selnotia.gamecommunity.R;

public class MeItemDelegate extends ItemBinder {

    /**
     * Taken from the parent when a holder is made and used to load the row icons.
     */
    private Context context;

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        MeItemViewHolder viewHolder = (MeItemViewHolder) holder;
        MeMenuItem mItem = (MeMenuItem) item;
        bindItem(viewHolder, mItem);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemViewHolder(inflater,parent);
    }

    @NonNull
    protected MeItemViewHolder createItemViewHolder(@NonNull LayoutInflater inflater,@NonNull ViewGroup parent){
        context = parent.getContext();

        return new MeItemViewHolder(inflater.inflate(R.layout.item_me_normal,parent,false));
    }

    protected void bindItem(@NonNull MeItemViewHolder itemViewHolder,@NonNull MeMenuItem item){
        ImageLoader.loadDrawable(context, item.iconRes, itemViewHolder.iconView);
        itemViewHolder.titleText.setText(item.title);
        // A new listener on each bind replaces the old one on a recycled holder, so a tap acts on
        // the item shown now.
        itemViewHolder.rootView.setOnClickListener(new MeItemClickListener(this,item));
    }

    /**
     * Holds the row's views, found once so that rebinding skips the lookups.
     */
    public class MeItemViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        ImageView iconView;
        TextView titleText;
        public MeItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
