/*
 * Binds SearchAndScannerEntity items into rows that show an icon and a title. Each row opens a
 * screen chosen by the entity's type through SearchItemClickListener. The base ItemBinder calls
 * the untyped bind and createViewHolder, which cast to the typed methods here.
 */
package com.eltevio.dgc.fragment;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.entity.SearchAndScannerEntity;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;
import com.eltevio.dgc.widget.ShapeImageView;

import selnotia.gamecommunity.R;

public class SearchAndScannerAdapter extends ItemBinder {
    /**
     * Captured from the parent when a view holder is created, and read by SearchItemClickListener
     * when building its intents. It is null until the first holder is created.
     */
    Context context;

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        // Casts assume this binder is registered only for SearchAndScannerEntity items and holders
        // made by createViewHolder2.
        bindItem((SearchItemViewHolder) holder, (SearchAndScannerEntity) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder2(inflater, parent);
    }

    @NonNull
    protected SearchAndScannerAdapter.SearchItemViewHolder createViewHolder2(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Overwritten on every holder creation. All holders share one parent, so the value stays
        // the same context.
        context = parent.getContext();
        return new SearchItemViewHolder(inflater.inflate(R.layout.item_search_and_scanner, parent, false));
    }

    protected void bindItem(@NonNull SearchAndScannerAdapter.SearchItemViewHolder viewHolder, @NonNull final SearchAndScannerEntity scannerEntity) {
        viewHolder.icon.setImageResource(scannerEntity.getResid());
        viewHolder.titleView.setText(scannerEntity.getTitle());
        // A new listener is attached on each bind, so a recycled row always opens the screen for
        // the entity it currently shows.
        viewHolder.itemView.setOnClickListener(new SearchItemClickListener(this, scannerEntity));
    }

    public class SearchItemViewHolder extends RecyclerView.ViewHolder {
        ShapeImageView icon;
        TextView titleView;
        /**
         * Holds the same view as the inherited itemView, set in the constructor.
         */
        View itemView;

        public SearchItemViewHolder(View view) {
            super(view);
            itemView = view;
            icon = (ShapeImageView) view.findViewById(R.id.siv_search_scanner_icon);
            titleView = (TextView) view.findViewById(R.id.tv_search_scanner_title);
        }
    }
}
