/*
 * Drives the photo grid on a posting screen. Each chosen photo is drawn from its URL if remote or
 * from its file if local, with an optional status line. While fewer than maxCount photos are
 * chosen, one extra cell opens AddPhotosActivity through the host fragment. Upload code reports
 * progress through setUploadStatus and the server image ids through setUploadedImageId, both keyed
 * by the photo's path, and each call redraws the grid.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.photoselector.PhotoItem;
import com.eltevio.dgc.util.ImageLoader;

import selnotia.gamecommunity.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发帖时的图片格子：每张图片显示上传状态，未满时最后一格用来添加图片（结果 requestCode 2 交回宿主页面）。
 * 上传成功的图片记在 {@link #uploadedImages}（图片路径 → 服务器图片 id）。
 */
public class PhotoGridAdapter extends BaseAdapter {

    public static final int REQUEST_ADD_PHOTOS = 2;

    private final Context context;
    /**
     * The caller's list is kept by reference, so photos it adds or removes show after the next
     * redraw.
     */
    private final List<PhotoItem> photos;
    private final int maxCount;
    private final Fragment host;
    /**
     * Status text per photo path; a path with no entry shows no status line.
     */
    private final Map<String, String> statuses = new HashMap<>();
    /**
     * Public so the posting code can read the server id of each uploaded path when it submits.
     */
    public final Map<String, String> uploadedImages = new HashMap<>();

    public PhotoGridAdapter(Context context, List<PhotoItem> photos, int maxCount, Fragment host) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
        this.host = host;
    }

    public Context getContext() {
        return context;
    }

    /** 图片（按路径）的上传进度或结果 */
    public void setUploadStatus(String path, String status) {
        statuses.put(path, status);
        notifyDataSetChanged();
    }

    public void setUploadedImageId(String path, String imageId) {
        uploadedImages.put(path, imageId);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example with maxCount 9: 3 photos give 4 cells, the last being the add cell; 9 photos
        // give 9 cells and no add cell.
        return photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no photo, so its item is null.
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo_grid_image);
        TextView statusView = (TextView) convertView.findViewById(R.id.tv_photo_grid_status);
        if (position < photos.size()) {
            PhotoItem photo = photos.get(position);
            if (photo.getType() == PhotoItem.TYPE_REMOTE) {
                ImageLoader.load(context, photo.getUrl(), imageView);
            } else {
                imageView.setImageURI(android.net.Uri.fromFile(new File(photo.getPath())));
            }
            String status = statuses.get(photo.getPath());
            statusView.setVisibility(status == null ? View.GONE : View.VISIBLE);
            statusView.setText(status);
            // The click listener is cleared because a recycled view may have been the add cell and
            // still carry its listener.
            convertView.setOnClickListener(null);
        } else {
            imageView.setImageResource(android.R.drawable.ic_input_add);
            statusView.setVisibility(View.GONE);
            convertView.setOnClickListener(v -> {
                Intent intent = new Intent(context, AddPhotosActivity.class);
                // The picker is told how many photos are already chosen and how many more fit; for
                // example, 3 of 9 send 3 and 6.
                intent.putExtra("have_add_image_count", photos.size());
                intent.putExtra("can_add_image_count", maxCount - photos.size());
                // Started from the host fragment so the result, with request code 2, is delivered
                // to that fragment.
                host.startActivityForResult(intent, REQUEST_ADD_PHOTOS);
            });
        }
        return convertView;
    }
}
