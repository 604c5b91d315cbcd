/*
 * A RecyclerView holder that looks up each child view by id once and then serves it from a
 * per-holder cache. The setters return this, so binding code can chain text, bitmap and
 * click-listener calls in one expression.
 */
package com.eltevio.dgc.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** 列表项的 ViewHolder：按 id 查找并缓存子视图 */
public class FileViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and kept as long as the holder, which survives rebinding. A null lookup
     * result counts as not cached, so a missing id is searched again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public FileViewHolder(View itemView) {
        super(itemView);
    }

    public static FileViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent's layout params apply but RecyclerView adds the
        // view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new FileViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
        // caller's assignment. An id not in the item yields null.
        return (T) view;
    }

    public FileViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public FileViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public FileViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
