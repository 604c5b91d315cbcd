/*
 * Shows a list of OcMessage notices as rows, one row per message. Each row's views are cached in a
 * ViewHolder that is stored as the view's tag. getView reads the message type and inflates a row
 * only when no recycled view is passed in. It then fills the name, message text and relative time
 * according to that type. The type field is overwritten on every getView call and is read only
 * within that same call.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.ocmessage.entity.OcMessage;

import selnotia.fileio.DateFormatter;
import selnotia.gamecommunity.R;

import java.util.ArrayList;

public class NoticeMessageAdapter extends BaseAdapter {
    private ArrayList<OcMessage> messages;
    private Context context;
    private String type;

    public NoticeMessageAdapter(Context context, ArrayList<OcMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before data arrives, but
        // getItem and getView still assume a non-null list.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id moves with its row whenever the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A switch on a String throws NullPointerException if getMsgType returns null.
        type = messages.get(position).getMsgType();
        if (convertView == null) {
            holder = new ViewHolder();
            // Both branches inflate the same layout and bind the same four views, and unknown
            // types fall through default into followed_notice, so a row inflated for one type can
            // be recycled for any other.
            switch (type) {
                case "dynamic_reply":
                    convertView = View.inflate(context, R.layout.oc_message_fans, null);
                    holder.icon = (ShapeImageView) convertView.findViewById(R.id.siv_occ_message_fans_icon);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_occ_message_fans_name);
                    holder.msg = (TextView) convertView.findViewById(R.id.tv_occ_message_fans_msg);
                    holder.time = (TextView) convertView.findViewById(R.id.tv_occ_message_fans_time);
                    break;
                default:
                case "followed_notice":
                    convertView = View.inflate(context, R.layout.oc_message_fans, null);
                    holder.icon = (ShapeImageView) convertView.findViewById(R.id.siv_occ_message_fans_icon);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_occ_message_fans_name);
                    holder.msg = (TextView) convertView.findViewById(R.id.tv_occ_message_fans_msg);
                    holder.time = (TextView) convertView.findViewById(R.id.tv_occ_message_fans_time);
                    break;
            }
            // The tag lets later calls for recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OcMessage message = messages.get(position);
        // Reply rows show a fixed label in the name field, while followed_notice and unknown types
        // clear it, so a recycled reply row does not keep the label.
        switch (type) {
            case "dynamic_reply":
                holder.name.setText("@我");
                holder.msg.setText(message.getMsg());
                // The L suffix makes the product a long, turning the seconds value into
                // milliseconds without int overflow, e.g. 1500000000 becomes 1500000000000.
                holder.time.setText(DateFormatter.formatRelativeTime(message.getCreateTime() * 1000L));
                break;
            default:
            case "followed_notice":
                holder.name.setText("");
                holder.msg.setText(message.getMsg());
                holder.time.setText(DateFormatter.formatRelativeTime(message.getCreateTime() * 1000L));
                break;
        }
        return convertView;
    }

    /**
     * Plain holder for the four views found once per inflated row.
     */
    static class ViewHolder {
        ShapeImageView icon;
        TextView name;
        TextView msg;
        TextView time;
    }
}
