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

@Deprecated
public class LegacyChatMsgAdapter extends BaseAdapter {
    Context context;
    private List<ChatMsgEntity> messages;

    public LegacyChatMsgAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    public void appendMessages(List<ChatMsgEntity> messages) {
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void setMessages(List<ChatMsgEntity> messages) {
        this.messages.clear();
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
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
        LegacyChatMsgHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.friend_item2, null);
            holder = new LegacyChatMsgHolder();
            holder.avatarIv = (ImageView) convertView.findViewById(R.id.imageView_item);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_item);
            holder.idTv = (TextView) convertView.findViewById(R.id.id_item);
            holder.msgNewTv = (TextView) convertView.findViewById(R.id.msg_new);
            convertView.findViewById(R.id.loc_distance).setVisibility(View.GONE);
            holder.addIco = (ImageView) convertView.findViewById(R.id.friend_add_ico);
            holder.addIco.setBackgroundDrawable(DrawableUtil2.getDrawable("oc_location_ico"));
            convertView.setTag(holder);
        } else {
            holder = (LegacyChatMsgHolder) convertView.getTag();
        }
        final ChatMsgEntity msgEntity = messages.get(position);
        if (msgEntity.getTx_id() != null && !msgEntity.getTx_id().equals("0")) {
            String cut_url = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, msgEntity.getTx_id(),
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,
                    "YOUR_APP_ID");

            Glide.with(context).load(cut_url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarIv);
        } else {
            Glide.clear(holder.avatarIv);
            holder.avatarIv.setImageDrawable(null);
            holder.avatarIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_head));
        }
        holder.avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("user_id",msgEntity.getUid());
                intent.setClass(context, PersonalActivity.class);
                context.startActivity(intent);
            }
        });
        holder.nameTv.setText(msgEntity.getName());
        holder.idTv.setText(msgEntity.getMsg());
        if (msgEntity.getMsg_new() > 0) {
            holder.msgNewTv.setVisibility(View.VISIBLE);
            holder.msgNewTv.setText(""+ msgEntity.getMsg_new());
        } else {
            holder.msgNewTv.setVisibility(View.GONE);
            holder.msgNewTv.setText("0");
        }
        return convertView;
    }

    public class LegacyChatMsgHolder {
        ImageView avatarIv;
        ImageView addIco;
        TextView nameTv;
        TextView idTv;
        TextView msgNewTv;
    }
}
