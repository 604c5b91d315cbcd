/*
 * Supplies cells for a picture grid backed by a list of DynamicPicListEntity, where each entry is
 * either a local image file or the add-photo tile. Cells are square and sized once in the
 * constructor from the screen width. They are recycled through a PicViewHolder kept in the view
 * tag. Each cell's delete button gets a PicDeleteClickListener, which edits the pictures field
 * directly and reports the removed path through the listener set by setListener.
 */
package com.eltevio.xiaonei.dynamic;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.adapter.DynamicPicAdapter.OnPicDeleteListener;
import com.eltevio.dgc.entity.DynamicPicListEntity;

import selnotia.gamecommunity.R;
import selnotia.fileio.DensityUtil;

import java.io.File;
import java.util.List;

public class DynamicPicAdapter extends BaseAdapter {

    List<DynamicPicListEntity> pictures;
    private int itemSize;
    OnPicDeleteListener listener;

    public DynamicPicAdapter(List<DynamicPicListEntity> pictures) {
        this.pictures = pictures;
        Point point = DensityUtil.getScreenSize();
        // Takes the screen width, subtracts four 8dp gaps and splits the rest three ways with
        // integer division. If dip2px returns 24 on a 1080-pixel-wide screen, (1080 - 96) / 3
        // gives 328 pixels per side.
        itemSize = (point.x - DensityUtil.dip2px(MainApplication.getAppContext(), 8.0F) * 4) / 3;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid instead of failing here.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_pic_cell, parent, false);
            // Square params are applied only when a cell is first inflated, and recycled cells
            // keep the size they got then.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
            viewHolder = new PicViewHolder();
            viewHolder.rootView = convertView;
            viewHolder.addPhotoView = convertView.findViewById(R.id.iv_add_photo);
            viewHolder.addPhotoView.setLayoutParams(layoutParams);
            viewHolder.deleteView = convertView.findViewById(R.id.iv_delete_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag();
        }
        final DynamicPicListEntity picListEntity = pictures.get(position);
        if (!picListEntity.isAddPicIcon) {
            Glide.with(parent.getContext()).load(new File(picListEntity.path)).crossFade().into(viewHolder.addPhotoView);
        } else {
            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.add_photo)).into(viewHolder.addPhotoView);
        }

        // The listener is replaced on every bind so that its captured position and entity match
        // the item now shown in a recycled cell.
        viewHolder.deleteView.setOnClickListener(new PicDeleteClickListener(this, position, picListEntity));
        // Visibility is set in both directions because a recycled cell may still carry the GONE
        // state from an add-photo tile.
        if (picListEntity.isAddPicIcon) {
            viewHolder.deleteView.setVisibility(View.GONE);
        } else {
            if (viewHolder.deleteView.getVisibility() == View.GONE) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public class PicViewHolder {
        View rootView;
        ImageView addPhotoView;
        ImageView deleteView;
    }

    public void setListener(OnPicDeleteListener listener) {
        this.listener = listener;
    }
}
