/*
 * Feeds a list view with recommended posts: setData and addData fill the items list and notify the
 * view, then getItemViewType and getView classify each post by hot_type, type and k_status into an
 * ItemViewType. getView passes that constant's kindCode to RecommendHolderFactory, using the
 * styled variant when layoutStyle is non-zero, and the returned RecommendItemView builds the row.
 * Both classification methods use the same order of checks, so the view type reported for a
 * position matches the holder that renders it.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.waychel.tools.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class RecommendPostsAdapter extends BaseListAdapter<PostsSimpleInfo, ActFlag> {
    private Context context;
    private List<PostsSimpleInfo> items;
    private int layoutStyle;

    /**
     * Each constant pairs a post kind code with the view type id reported to the list; all kind
     * codes are distinct, so fromCode resolves any constant's own kindCode back to that constant.
     */
    enum ItemViewType {
        /**
         * 0
         */
        WZ_KIND(-1, 0),
        /**
         * 1
         */
        PT_KIND(0, 1),
        /**
         * 2
         */
        NM_KIND(1, 2),
        /**
         * 3
         */
        PP_KIND(2, 3),
        /**
         * 4
         */
        YY_KIND(4, 4),
        /**
         * 5
         */
        MM_KIND(8, 5),
        /**
         * 6
         */
        PR_KIND(16, 6),
        /**
         * 7
         */
        XJ_KIND(32, 7),
        /**
         * 8
         */
        JF_KIND(64, 8),
        /**
         * 9
         */
        AU_KIND(128, 9),
        /**
         * 10
         */
        DA_KIND(256, 10),


        BUSINESS_KIND(512, 10),
        /**
         * 11
         */
        FILE_KIND(1024, 11),

        /**
         * 12
         */
        PAID_FILE_DOWNLOAD_KIND(8192, 12),
        /**
         * 13
         */
        COMMUNITY_DYNAMIC(9999, 13),

        /**
         * 14
         */
        COMMUNITY_FAQS(9998, 14),
        /**
         * 15
         */
        COMMUNITY_LITTLE_BUSSINESS(16384, 15),
        /**
         * 16
         */
        COMMUNITY_LITTLE_VIDEO(32768, 16),

        /**
         * 17
         */
        RECOMMEND_CONCERN(32769, 17),

        /**
         * 18
         */
        RECOMMEND_SHARE(32770, 18);


        int kindCode;
        int viewTypeId;

        ItemViewType(int kindCode, int viewTypeId) {
            this.kindCode = kindCode;
            this.viewTypeId = viewTypeId;
        }

        /**
         * Scans constants in declaration order; a code with no match, such as k_status 7, falls
         * back to WZ_KIND with view type 0, while 8 gives MM_KIND with view type 5.
         */
        public static ItemViewType fromCode(int code) {
            for (ItemViewType itemViewType : ItemViewType.values()) {
                if (itemViewType.kindCode == code) {
                    return itemViewType;
                }
            }
            return ItemViewType.WZ_KIND;
        }

    }


    public RecommendPostsAdapter() {

    }

    /**
     * layoutParams is stored as the layout style, where 0 selects the default holders in getView.
     */
    public RecommendPostsAdapter(Context context, int layoutParams) {
        this.context = context;
        this.items = new ArrayList<>();
        this.layoutStyle = layoutParams;

    }

    public RecommendPostsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();

    }

    /**
     * mActFlag is ignored; null or empty data adds nothing and skips the change notification.
     */
    @Override
    public void addData(List<PostsSimpleInfo> data, List<ActFlag> mActFlag) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }


    /**
     * Always clears and notifies, so null or empty data leaves an empty list; clearData relies on
     * this.
     */
    @Override
    public void setData(List<PostsSimpleInfo> data, List<ActFlag> mActFlag) {
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }


    /**
     * 替换全部帖子（如导航栏目的列表项）
     */
    public void setData(List<? extends PostsSimpleInfo> data) {
        // Copies into a new list to match the base signature; data must not be null, since the
        // ArrayList copy constructor rejects it.
        setData(new ArrayList<PostsSimpleInfo>(data), null);
    }

    /**
     * 追加帖子
     */
    public void addAll(List<? extends PostsSimpleInfo> data) {
        addData(new ArrayList<PostsSimpleInfo>(data), null);
    }

    public void clearData() {
        setData(null, null);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    /**
     * Returns 20, the number of constants, which is above the largest viewTypeId of 18, so every
     * id from getItemViewType falls in the range the list expects.
     */
    @Override
    public int getViewTypeCount() {
        return ItemViewType.values().length;
    }

    /**
     * Checks in priority order: hot_type 2 gives 17, hot_type 3 gives 18, type 4 gives 14, any
     * other type above 2 gives 13, otherwise k_status goes through fromCode, so hot_type 0, type
     * 1, k_status 16 yields PR_KIND and 6.
     */
    @Override
    public int getItemViewType(int position) {
        int viewTypeId;
        if (items.get(position).getHot_type() == 2){
            viewTypeId = ItemViewType.RECOMMEND_CONCERN.viewTypeId;
        } else if(items.get(position).getHot_type() == 3){
            viewTypeId = ItemViewType.RECOMMEND_SHARE.viewTypeId;
        } else if(items.get(position).type == 4){
            viewTypeId = ItemViewType.COMMUNITY_FAQS.viewTypeId;
        } else if(items.get(position).type > 2){
            viewTypeId = ItemViewType.COMMUNITY_DYNAMIC.viewTypeId;
        } else {
            viewTypeId = ItemViewType.fromCode(items.get(position).getK_status()).viewTypeId;
        }
        return viewTypeId;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a post when the data changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PostsSimpleInfo postsSimpleInfo = items.get(position);
        Logger.log("RecommendPostsList2Adapter -> getView: ------------- " + postsSimpleInfo.getK_status());


        // Repeats the getItemViewType rules; a change to one must be made in both, or a recycled
        // convertView may reach a holder for a different layout.
        ItemViewType itemViewType;
        if(postsSimpleInfo.getHot_type() == 2){
            itemViewType =  ItemViewType.fromCode(ItemViewType.RECOMMEND_CONCERN.kindCode);
        } else if(postsSimpleInfo.getHot_type() == 3){
            itemViewType =  ItemViewType.fromCode(ItemViewType.RECOMMEND_SHARE.kindCode);
        } else {
            if(postsSimpleInfo.type > 2){
                switch (postsSimpleInfo.type){
                    case 3:
//                        动态
                        itemViewType =  ItemViewType.fromCode(ItemViewType.COMMUNITY_DYNAMIC.kindCode);
                        break;
                    case 4:
//                        问答
                        itemViewType =  ItemViewType.fromCode(ItemViewType.COMMUNITY_FAQS.kindCode);
                        break;
                     default:
//                         默认动态
                        itemViewType =  ItemViewType.fromCode(ItemViewType.COMMUNITY_DYNAMIC.kindCode);
                 }
            } else {
//                默认帖子
                itemViewType = ItemViewType.fromCode(postsSimpleInfo.getK_status());
            }
        }

        RecommendItemView view;
        if (layoutStyle == 0) {
            view = RecommendHolderFactory.forType(itemViewType.kindCode);
        } else {
            view = RecommendHolderFactory.forTypeWithStyle(itemViewType.kindCode, layoutStyle);
        }


        // The holder receives the whole list, the context and this adapter, not only the post at
        // position.
        return view.getView2(position, convertView, parent, items, context, this);

    }
}
