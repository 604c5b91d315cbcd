/*
 * Renders one invite record row. The holder looks up the name, time and score views once, when it
 * is inflated from item_share_invite, and each bind fills them from an InviteRecord.RecordBean.
 * The activity registers this binder for RecordBean items, which the record subscriber appends
 * after the header row.
 */
package com.eltevio.dgc.personal.invite_share;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.entity.InviteRecord;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InviteRecordAdapter extends ItemBinder {
    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        // Relies on the activity pairing this binder with RecordBean items; an item of any other
        // type here throws ClassCastException.
        bind((InviteRecordViewHolder) holder, (InviteRecord.RecordBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return newViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected InviteRecordViewHolder newViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new InviteRecordViewHolder(inflater.inflate(R.layout.item_share_invite, parent, false));
    }

    protected void bind(@NonNull InviteRecordViewHolder holder, @NonNull InviteRecord.RecordBean recordBean) {
        holder.nameText.setText(recordBean.getTo_user_name());
        // addtime is taken as seconds and turned into milliseconds for Date. The long literal
        // keeps the product in long arithmetic, so values above 2,147,483 seconds do not overflow.
        // The text uses the device's default date-time format and locale.
        holder.timeText.setText(SimpleDateFormat.getDateTimeInstance().format(new Date(recordBean.getAddtime() * 1000L)));
        // Shows the invitee's points with a plus sign, e.g. a to_integ of 5 shows "+5".
        holder.scoreText.setText("+" + recordBean.getTo_integ());
    }


    public static class InviteRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView timeText;
        private TextView scoreText;

        public InviteRecordViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, so each bind only sets text.
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            scoreText = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }
}
