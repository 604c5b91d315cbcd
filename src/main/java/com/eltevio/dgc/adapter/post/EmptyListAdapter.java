/*
 * Supplies a ListView with exactly one row, a centered TextView showing the "no reply" string
 * resource, for use in place of a real reply list. getView reuses the recycled view only when it
 * is a TextView. It sets padding, gravity and text again on every call, so new and recycled rows
 * look the same.
 */
package com.eltevio.dgc.adapter.post;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selnotia.gamecommunity.R;

/**
 * 帖子还没有回复时的列表：一行提示
 */
public class EmptyListAdapter extends BaseAdapter {

    private final Context context;

    public EmptyListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(R.string.oc_posts_details_no_reply);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 30 dp to pixels using the screen density. For example, at density 2.0 this
        // gives 60 px on each side.
        int padding = (int) (30 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText((String) getItem(position));
        return textView;
    }
}
