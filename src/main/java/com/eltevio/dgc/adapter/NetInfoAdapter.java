/*
 * Shows network error log records in a RecyclerView, one row per record with method and URL,
 * status code and message, and time. setInfos copies the given records into the adapter's own list
 * and redraws every row. Each NetInfoHolder looks up its three text views once, when the holder is
 * created.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.db.bean.NetworkMonitoringInfo;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 网络错误日志列表：请求方法和地址、状态码和错误信息、时间
 */
public class NetInfoAdapter extends RecyclerView.Adapter<NetInfoAdapter.NetInfoHolder> {

    private final Context context;
    private final List<NetworkMonitoringInfo> infos = new ArrayList<>();

    public NetInfoAdapter(Context context) {
        this.context = context;
    }

    public void setInfos(List<NetworkMonitoringInfo> list) {
        infos.clear();
        // The references are copied into infos, so later changes to the caller's list do not show
        // until setInfos is called again.
        infos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public NetInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NetInfoHolder(LayoutInflater.from(context).inflate(R.layout.item_net_info, parent, false));
    }

    @Override
    public void onBindViewHolder(NetInfoHolder holder, int position) {
        NetworkMonitoringInfo info = infos.get(position);
        // Example row: method "GET" and URL "/a" are shown as "GET /a".
        holder.urlText.setText(info.getHttp_method() + " " + info.getHttp_url());
        // A code of 404 with message "not found" is shown as "404 not found".
        holder.errorText.setText(info.getHttp_code() + " " + info.getError_message());
        holder.timeText.setText(info.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    static class NetInfoHolder extends RecyclerView.ViewHolder {
        final TextView urlText;
        final TextView errorText;
        final TextView timeText;

        NetInfoHolder(View itemView) {
            super(itemView);
            urlText = (TextView) itemView.findViewById(R.id.tv_net_info_url);
            errorText = (TextView) itemView.findViewById(R.id.tv_net_info_error);
            timeText = (TextView) itemView.findViewById(R.id.tv_net_info_time);
        }
    }
}
