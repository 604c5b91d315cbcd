/*
 * Binds NormalTask group headers into the task list. It inflates item_task_title and writes the
 * title into its text view. An empty-titled filler shows blank text, so it takes up space without
 * a label.
 */
package com.eltevio.xiaonei.occoin.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

/**
 * 任务分组标题
 */
public class NormalTaskAdapter extends ItemBinder<NormalTask, NormalTaskAdapter.TitleHolder> {

    @Override
    protected TitleHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching (false), so the RecyclerView adds the row itself using the
        // parent's layout params.
        return new TitleHolder(inflater.inflate(R.layout.item_task_title, parent, false));
    }

    @Override
    protected void bind(TitleHolder holder, NormalTask item) {
        holder.titleText.setText(item.title);
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so bind only has to set text when a row is recycled.
         */
        final TextView titleText;

        public TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_task_title);
        }
    }
}
