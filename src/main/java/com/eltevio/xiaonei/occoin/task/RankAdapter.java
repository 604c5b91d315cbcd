/*
 * An ItemBinder that shows one leaderboard row per OCCoinRankApi.OCCoinFragmentListEntity in
 * occoin_list_item. createViewHolder delegates to createRankHolder, which records the parent's
 * context and builds a RankHolder that finds the four text views once. bind casts its arguments
 * and calls bindRank, which fills rank, user name and the two sums on every rebind.
 */
package com.eltevio.xiaonei.occoin.task;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.OCCoinRankApi;
import com.eltevio.dgc.main.channel.multitype.ItemBinder;

import selnotia.gamecommunity.R;

public class RankAdapter extends ItemBinder{

    @Override
    protected void bind(RecyclerView.ViewHolder holder, Object item) {
        // The item must be an OCCoinFragmentListEntity or the cast throws ClassCastException.
        bindRank((RankHolder) holder, (OCCoinRankApi.OCCoinFragmentListEntity) item);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createRankHolder(inflater, parent);
    }

    private Context context;
    private Fragment fragment;

    public RankAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    protected RankHolder createRankHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Refreshed from the parent on each holder creation.
        context = parent.getContext();
        RankHolder holder = new RankHolder(inflater.inflate(R.layout.occoin_list_item, parent, false));

        return holder;
    }

    protected void bindRank(@NonNull RankHolder holder, @NonNull OCCoinRankApi.OCCoinFragmentListEntity item) {
        // Joining with an empty string hands setText a String, so a numeric value is shown as text
        // rather than looked up as a resource id.
        holder.rankText.setText(""+item.getRank_id());
        holder.nameText.setText(item.getUser_name());
        holder.allText.setText(""+item.getSum1());
        holder.oneText.setText(""+item.getSum2());

        // A new listener is attached on each bind; it does nothing on click but makes the row
        // clickable.
        holder.itemView.setOnClickListener(new EmptyClickListener(this));
    }

    public class RankHolder extends RecyclerView.ViewHolder {
        /**
         * The same view the superclass keeps as itemView; bindRank's holder.itemView reads this
         * field.
         */
        private View itemView;
       private TextView rankText;
        private TextView nameText;
        private TextView allText;
        private TextView oneText;

        public RankHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
          // These ids must exist in occoin_list_item; otherwise the fields are null and bindRank
          // throws NullPointerException.
          rankText=(TextView)itemView.findViewById(R.id.tv_occoin_list_item_rank);
            nameText=(TextView)itemView.findViewById(R.id.tv_list_item_name);
            allText=(TextView)itemView.findViewById(R.id.tv_list_item_all);
            oneText=(TextView)itemView.findViewById(R.id.tv_list_item_one);
        }
    }
}
