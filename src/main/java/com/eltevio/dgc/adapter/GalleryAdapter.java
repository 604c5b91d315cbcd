/*
 * RecyclerView adapter for cells that each show an icon and a name. It owns the items list, which
 * setItems clears and refills. The style given at construction sets each cell's background, and
 * clicks reach OnGalleryItemClickListener through GalleryClickListener, which reads the name of
 * the item at its position.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.ItemEntity;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private LayoutInflater inflater;
    List<ItemEntity> items;
    OnGalleryItemClickListener listener;
    private int style;

    public GalleryAdapter(Context context, int style) {
        this.style = style;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * Copies the given elements rather than keeping the caller's list, so null or empty input
     * leaves the adapter empty.
     */
    public void setItems(List items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnGalleryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pop_gallery_item_layout, parent, false);
        GalleryViewHolder viewHolder = new GalleryViewHolder(view);

        viewHolder.iconView = (ImageView) view.findViewById(R.id.pop_gallery_icon_iv);
        viewHolder.nameView = (TextView) view.findViewById(R.id.pop_gallery_name_tv);
        viewHolder.bgLayout = (LinearLayout) view.findViewById(R.id.pop_gallery_bg_ll);

        // Style 3 and style 2 each pick a background drawable, and any other value keeps the
        // layout's own background.
        if (style == 3) {
            viewHolder.bgLayout.setBackgroundResource(R.drawable.posts_share_no_border);
        } else if (style == 2) {
            viewHolder.bgLayout.setBackgroundResource(R.drawable.white_corners_drawable);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, final int position) {
        holder.iconView.setImageResource(items.get(position).getDrawableId());
        holder.nameView.setText(items.get(position).getItemName());

        // A click handler is attached only when a listener is set at bind time, so
        // setOnItemClickListener has to be called before items are bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new GalleryClickListener(GalleryAdapter.this, position));
        }
    }

    public interface OnGalleryItemClickListener {
        void onItemClick(String itemName, int position);
    }

    /**
     * Its views are assigned in onCreateViewHolder rather than by this constructor.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        LinearLayout bgLayout;

        public GalleryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
