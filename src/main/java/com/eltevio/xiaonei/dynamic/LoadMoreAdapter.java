/*
 * Supplies a footer row with a progress bar for a list that loads more items, paired with the
 * field-less LoadMoreEntity. Neither creation nor binding changes the progress bar, so it looks
 * the way item_load_more defines it. The holder only keeps a reference to it.
 */
package com.eltevio.xiaonei.dynamic;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

public class LoadMoreAdapter extends ItemBinder {
    @NonNull
    protected LoadMoreViewHolder createLoadMoreHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
    }

    /**
     * LoadMoreEntity carries no data, so there is no per-item state to apply.
     */
    protected void bindLoadMore(@NonNull LoadMoreViewHolder holder, @NonNull LoadMoreEntity model) {
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ProgressBar progressBar;

        public LoadMoreViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            progressBar = rootView.findViewById(R.id.progress_bar);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createLoadMoreHolder(inflater, parent);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object entity) {
        bindLoadMore((LoadMoreViewHolder) holder, (LoadMoreEntity) entity);
    }
}
