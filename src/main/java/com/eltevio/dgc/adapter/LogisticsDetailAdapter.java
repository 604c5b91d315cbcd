/*
 * Shows logistics trace entries, each with its station text and time, in the reverse of the order
 * they were received. setItems replaces the contents and redraws the list. getView inflates a row
 * only when none can be recycled.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.LogisticsDetailApi;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流轨迹列表：每条显示描述和时间，最新的在前
 */
public class LogisticsDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<LogisticsDetailApi.Trace> items = new ArrayList<>();

    public LogisticsDetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LogisticsDetailApi.Trace> traces) {
        // The old entries are cleared first, so each call replaces the list instead of adding to
        // it. Example: traces [A, B, C] are shown as C, B, A.
        items.clear();
        // 快递鸟按时间先后返回轨迹，列表从最新的一条开始
        for (int i = traces.size() - 1; i >= 0; i--) {
            items.add(traces.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a holder, the two text views are looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics_detail, parent, false);
        }
        LogisticsDetailApi.Trace trace = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_logistics_station)).setText(trace.getAcceptStation());
        ((TextView) convertView.findViewById(R.id.tv_logistics_time)).setText(trace.getAcceptTime());
        return convertView;
    }
}
