/*
 * Shows picture cells in a RecyclerView as squares sized so three fit across the screen. Each
 * entry either loads a local file through Glide or, as the add-picture cell, shows a fixed icon
 * with its delete button hidden. Bound cells get PicClickListener and PicDeleteListener objects
 * that read this adapter's pics list and listener fields, so a delete edits that list in place.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.DynamicPicListEntity;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.io.File;
import java.util.List;

public class DynamicPicAdapter extends RecyclerView.Adapter<DynamicPicAdapter.PicViewHolder> {

    /**
     * Side length in pixels of every cell, set once in the constructor from the screen width.
     */
    private int itemSize;
    List<DynamicPicListEntity> pics;
    OnPicClickListener clickListener;
    OnPicDeleteListener deleteListener;

    private Context context;

    class PicViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        ImageView deleteView;
        View itemView;

        public PicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.iv_add_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete_pic);
        }
    }

    public DynamicPicAdapter(List<DynamicPicListEntity> list) {
        pics = list;
        // If 8dp converts to 24px, a 1080px-wide screen gives (1080 - 96) / 3 = 328px cells, and
        // integer division drops any remainder.
        int space = DensityUtil.dip2px(MainApplication.getContext(), 8.0F);

        // three cells per row with four gaps of 8dp
        itemSize = (DensityUtil.getScreenSize().x - 4 * space) / 3;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is kept here so that onBindViewHolder can hand it to Glide, which means a
        // holder must be created before any binding.
        context = parent.getContext();
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_pic_cell, parent, false);
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
        return new PicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, final int position) {
        final DynamicPicListEntity item = pics.get(position);
        if (!item.isAddPicIcon) {
            Glide.with(context).load(new File(item.path)).crossFade().into(holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.add_photo);
        }
        holder.itemView.setOnClickListener(new PicClickListener(this, position, item));
        holder.deleteView.setOnClickListener(new PicDeleteListener(this, position, item));
        // The delete button is hidden for the add cell and shown again for picture cells, because
        // a recycled holder may last have shown the add cell.
        if (item.isAddPicIcon) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            if (holder.deleteView.getVisibility() == View.GONE) {
                holder.deleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return pics == null ? 0 : pics.size();
    }

    public void setClickListener(OnPicClickListener listener){
        this.clickListener = listener;
    }

    public void setDeleteListener(OnPicDeleteListener listener){
        this.deleteListener = listener;
    }

    public interface OnPicClickListener{
        void onClick(int position, String path);
    }

    public interface OnPicDeleteListener{
        void onPicDelete(String path);
    }
}
