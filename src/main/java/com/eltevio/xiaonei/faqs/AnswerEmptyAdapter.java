/*
 * Item binder for the empty state of the answer list: it inflates a fixed empty layout and casts
 * items to the empty-holder type on bind.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

public class AnswerEmptyAdapter extends ItemBinder {
    private Context context;

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        // Both casts throw ClassCastException if this binder is registered for any item or holder
        // type other than the empty pair.
        this.bindEmptyHolder((EmptyViewHolder) holder, (EmptyHolder) item);
    }

    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return this.createViewHolder(inflater, parent);
    }

    @NonNull
    protected EmptyViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The context is captured from the parent at creation, so it is null until the first
        // holder is created.
        this.context = parent.getContext();
        // Passing parent with attachToRoot false gives the view its layout params while leaving
        // attachment to the RecyclerView.
        return new EmptyViewHolder(inflater.inflate(R.layout.item_faqs_empty_view, parent, false));
    }

    /**
     * Empty here, so the layout shows exactly as inflated; being protected, it can be overridden
     * to fill the view.
     */
    protected void bindEmptyHolder(@NonNull EmptyViewHolder holder, @NonNull EmptyHolder item) {
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}
