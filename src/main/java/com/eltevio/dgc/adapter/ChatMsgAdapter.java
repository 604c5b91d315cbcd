/*
 * Shows chat messages in an Android list view, one row per message with the sender's avatar, name
 * and message text. The adapter keeps its own message list, which callers fill by replacing or
 * appending, and either call refreshes the view. For each row, getView reuses a recycled row
 * through a tagged holder and loads the avatar with Glide from a URL built from session values in
 * PrefsHelper. If the message has no avatar id, the row shows a default head instead, and tapping
 * an avatar opens that user's personal page.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.entity.ChatMsgEntity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.personal.PersonalActivity;
import com.eltevio.dgc.util.DrawableUtil2;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {
    Context context;
    /**
     * Created empty in the constructor and afterwards only cleared or appended to, so later
     * changes to a caller's list do not reach the adapter.
     */
    private List<ChatMsgEntity> messages;
    private LayoutInflater inflater;

    public ChatMsgAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds the given messages after the current ones; a null or empty list leaves the data
     * unchanged but still triggers a refresh.
     */
    public void appendMessages(List<ChatMsgEntity> messages) {
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void setMessages(List<ChatMsgEntity> messages) {
        // Clearing first means a null or empty argument leaves no rows, so setMessages(null)
        // empties the list.
        this.messages.clear();
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatMsgHolder holder = null;
        // A null convertView means there is no row to reuse; the new row keeps its views in a
        // holder tag so that reusing it later skips the findViewById lookups.
        if (convertView == null) {
            holder = new ChatMsgHolder();
            convertView = inflater.inflate(R.layout.friend_item2, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_item);
            holder.addIco = (ImageView) convertView.findViewById(R.id.friend_add_ico);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_item);
            holder.idTv = (TextView) convertView.findViewById(R.id.id_item);
            convertView.setTag(holder);
        } else {
            holder = (ChatMsgHolder) convertView.getTag();
        }
        final ChatMsgEntity message = messages.get(position);
        holder.addIco.setBackgroundDrawable(DrawableUtil2.getDrawable("oc_location_ico"));
        // An avatar id of null or "0" means no picture; any other value is sent with the session
        // values to the URL builder.
        if (message.getTx_id() != null && !message.getTx_id().equals("0")) {
            String cut_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, message.getTx_id(),
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                    "YOUR_APP_ID");

            Glide.with(context).load(cut_url).centerCrop()
                    .error(R.drawable.default_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
        } else {
            // Clearing Glide cancels any load still pending from the row's earlier message, and
            // nulling the image drops its old bitmap so the default head set as background shows
            // through.
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
        }
        // A new listener is attached on each bind and captures this row's message, so a reused row
        // opens the current message's user.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("user_id",message.getUid());
                intent.setClass(context, PersonalActivity.class);
                context.startActivity(intent);
            }
        });
        convertView.findViewById(R.id.loc_distance).setVisibility(View.GONE);

        holder.nameTv.setText(message.getName());
        // String concatenation yields text whatever type getMsg returns; a null message shows as
        // "null".
        holder.idTv.setText(""+ message.getMsg());
        return convertView;
    }

    public class ChatMsgHolder {
        ImageView imageView;
        TextView nameTv;
        TextView idTv;
        ImageView addIco;
    }

}
