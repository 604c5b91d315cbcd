/*
 * Builds one recommendation card. getView2 inflates or recycles the recommend_concern layout and
 * fills its horizontal RecyclerView, through a new MultiTypeAdapter, with the list from the
 * PostsSimpleInfo at the given position. It also connects the "more" area to
 * ConcernMoreClickListener. Each getView2 call stores its Context in a field, and that listener
 * reads the field when clicked. Instances come from newInstance, one per view type, or from
 * getInstance, which returns a single shared instance.
 */
package com.eltevio.xiaonei.ocmessage.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.main.recommend.PostsCardBinder;
import com.eltevio.dgc.main.recommend.RecommendItemView;
import com.eltevio.xiaonei.ocmessage.adapter2.RecommendItemBinder;

import selnotia.gamecommunity.R;

import java.util.List;

public class RecommendConcernItem extends PostsCardBinder implements RecommendItemView {

    /**
     * Overwritten on every getView2 call, so with the shared instance the most recent caller's
     * Context is the one later clicks use.
     */
    Context context;

    public RecommendConcernItem(int viewType){
        this.viewType = viewType;
    }

    public RecommendConcernItem() {
    }

    public static RecommendItemView newInstance(int viewType){
        return new RecommendConcernItem(viewType);
    }

    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class, and class
     * initialization makes that happen exactly once.
     */
    private static class SingletonHolder{
        private final static RecommendConcernItem INSTANCE = new RecommendConcernItem();
    }

    public final static RecommendItemView getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> recommendEntities, Context context, BaseAdapter adapter2) {
        this.context = context;
        // A new data source and adapter are built on every call, even for a recycled row, so
        // setAdapter replaces whatever the previous position showed.
        ChannelDataSource dataSource = new ChannelDataSource();
        MultiTypeAdapter adapter = new MultiTypeAdapter(dataSource);
        PostsSimpleInfo postsSimpleInfo = recommendEntities.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.recommend_concern, parent, false);
            holder = new ViewHolder(convertView);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.rv_recommend_concern);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.rl_recommend_concern_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // RecyclerView 的显示和数据的填充
        // type to viewTemplate
        adapter.registerBinder(com.eltevio.dgc.entity.api.PostsSimpleInfo.RecommendEntity.class, new RecommendItemBinder());
        // data source bind Adapter
        dataSource.addAll(postsSimpleInfo.getList());
        // set layoutManager
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(this.context,LinearLayoutManager.HORIZONTAL,false));
        holder.recyclerView.setAdapter(adapter);

        // A new listener is set on each bind; it reads context when clicked, not when it was
        // created.
        holder.moreLayout.setOnClickListener(new ConcernMoreClickListener(this));

        return convertView;
    }

    static class ViewHolder {
        View view;
        RelativeLayout moreLayout;
        RecyclerView recyclerView;

        /**
         * Finds both child views once, at construction time, from the inflated card layout.
         */
        public ViewHolder(View itemView) {
            view = itemView;
            moreLayout = (RelativeLayout) view.findViewById(R.id.rl_recommend_concern_more);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_recommend_concern);

        }
    }
}
