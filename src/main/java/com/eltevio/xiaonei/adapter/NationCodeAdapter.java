/*
 * Feeds a list of nation code entries to a spinner or list, showing one text row per entry with
 * its nation_code_info text.
 */
package com.eltevio.xiaonei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.NationCodeApi;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 国家代码适配器
 */
public class NationCodeAdapter extends BaseAdapter {
    private List<NationCodeApi.NationCodeInfo> nationCodes;

    /**
     * The list is stored by reference, so later changes to it appear once the view is asked to
     * refresh.
     */
    public NationCodeAdapter(List<NationCodeApi.NationCodeInfo> nationCodes) {
        this.nationCodes = nationCodes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        return nationCodes == null ? 0 : nationCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nationCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NationViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_spinner_item, parent, false);
            viewHolder = new NationViewHolder();
            // The root of the inflated layout is itself the TextView, so it is cast directly
            // instead of being looked up by id.
            viewHolder.textView = (TextView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NationViewHolder) convertView.getTag();
        }

        viewHolder.textView.setText(nationCodes.get(position).nation_code_info);
        return convertView;
    }

    static class NationViewHolder {
        TextView textView;
    }
}
