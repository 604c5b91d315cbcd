/*
 * Supplies the placeholder row shown in place of replies, inflating item_dynamic_empty_reply for
 * an EmptyReplyEntity. Binding sets nothing, so everything the row shows comes from the layout.
 * Any number of empty entries can share the same binding path.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

public class EmptyReplyAdapter extends ItemBinder {
    private Context context;

    @NonNull
    protected EmptyReplyViewHolder createEmptyReplyHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new EmptyReplyViewHolder(inflater.inflate(R.layout.item_dynamic_empty_reply, parent, false));
    }

    /**
     * EmptyReplyEntity has no fields, so nothing varies per item and there is nothing to bind.
     */
    protected void bindEmptyReply(@NonNull EmptyReplyViewHolder holder, @NonNull EmptyReplyEntity model) {
    }

    public static class EmptyReplyViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public EmptyReplyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createEmptyReplyHolder(inflater, parent);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object entity) {
        bindEmptyReply((EmptyReplyViewHolder) holder, (EmptyReplyEntity) entity);
    }
}
