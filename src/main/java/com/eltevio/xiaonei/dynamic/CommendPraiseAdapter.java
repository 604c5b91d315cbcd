/*
 * Binds one summary row for a post: a comment count, then a user name followed by a like marker,
 * with the name tinted. The multitype framework calls createViewHolder and bind, and each forwards
 * to a typed variant that inflates item_commend_praise or fills the holder's two text views from a
 * CommendPraiseEntity. The casts in bind assume this binder is only ever paired with
 * CommendPraiseViewHolder and CommendPraiseEntity.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

public class CommendPraiseAdapter extends ItemBinder {
    private Context context;

    @NonNull
    protected CommendPraiseViewHolder createCommendPraiseHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The context comes from the parent when a holder is made, so it is only set after the
        // first createViewHolder call.
        context = parent.getContext();
        return new CommendPraiseViewHolder(inflater.inflate(R.layout.item_commend_praise, parent, false));
    }

    protected void bindCommendPraise(@NonNull CommendPraiseViewHolder holder, @NonNull CommendPraiseEntity model) {
        holder.commendNum.setText("评论 " + model.commendNum);
        SpannableString name = new SpannableString(model.userName + " 赞");
        // The span runs from 0 up to length - 1, which colours the name and the space but not the
        // final character. For userName "Tom", the text "Tom 赞" has length 5, so indices 0 through
        // 3 ("Tom ") are coloured.
        name.setSpan(new ForegroundColorSpan(Color.parseColor("#1ebef0")), 0, name.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.praiseNum.setText(name);
    }

    public static class CommendPraiseViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView commendNum;
        TextView praiseNum;

        public CommendPraiseViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            commendNum = rootView.findViewById(R.id.tv_commend_num);
            praiseNum = rootView.findViewById(R.id.tv_praise_num);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createCommendPraiseHolder(inflater, parent);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object entity) {
        bindCommendPraise((CommendPraiseViewHolder) holder, (CommendPraiseEntity) entity);
    }
}
