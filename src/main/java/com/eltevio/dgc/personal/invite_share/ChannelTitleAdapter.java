/*
 * Binds the single header row of the invite record list: it inflates the item_share_title layout
 * and leaves it as laid out, because binding writes nothing into the view. The activity registers
 * it for ChannelTitle items and adds one such item before any record, so the header sits at the
 * top.
 */
package com.eltevio.dgc.personal.invite_share;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.entity.ChannelTitle;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

/**
 * 标题
 */
public class ChannelTitleAdapter extends ItemBinder {

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        bind((ChannelTitleViewHolder) holder, (ChannelTitle) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return newViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected ChannelTitleViewHolder newViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ChannelTitleViewHolder(inflater.inflate(R.layout.item_share_title, parent, false));
    }

    /**
     * Writes nothing: the ChannelTitle's text is never read, so every header shows only what the
     * layout holds.
     */
    protected void bind(@NonNull ChannelTitleViewHolder holder, @NonNull ChannelTitle title) {
    }

    public static class ChannelTitleViewHolder extends RecyclerView.ViewHolder {


        public ChannelTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
