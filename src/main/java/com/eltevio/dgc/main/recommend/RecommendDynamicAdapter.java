/*
 * Binds one recommended post into a recycled list row. getView2 reuses or inflates the row and
 * caches its child views in a ViewHolder kept as the view tag. It then fills in the name, avatar,
 * text, relative time, counters, pictures, status flags, follow button and certification line.
 * Pictures go either to one large image or to a grid, which gets a new inner RecommendPicAdapter
 * on every bind; that adapter's square cells use the picWidth computed here. Click listeners
 * receive this adapter and the post. openDetail starts the detail screen with the context saved by
 * the latest getView2 call, so it depends on at least one bind having happened.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.eltevio.dgc.ImageUrlBuilder;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.xiaonei.dynamic.DynamicDetailInfoActivity;
import com.eltevio.xiaonei.dynamic.DynamicGridView;

import selnotia.fileio.DateFormatter;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.List;
import java.util.Map;

/**
 * The viewType field comes from PostsCardBinder and is set by the int constructor. create builds a
 * new instance for a given type, and getInstance returns one shared instance.
 */
public class RecommendDynamicAdapter extends PostsCardBinder implements RecommendItemView {
    /**
     * Holds the context from the most recent getView2 call, which openDetail uses. On the shared
     * instance, each caller's context replaces the one before it.
     */
    private Context context;
    /**
     * Width in pixels of one grid picture cell. Zero means it has not been computed yet; the first
     * bind fills it in and it is then kept for the life of this instance.
     */
    private int picWidth;

    public static RecommendItemView create(int viewType) {
        return new RecommendDynamicAdapter(viewType);
    }

    public RecommendDynamicAdapter(int viewType) {
        this.viewType = viewType;
    }

    public RecommendDynamicAdapter() {
    }

    public static final RecommendItemView getInstance() {
        return RecommendInstanceHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, when this class is first
     * touched, so getInstance needs no locking. The shared instance uses the no-arg constructor,
     * so viewType keeps whatever default PostsCardBinder gives it.
     */
    private static class RecommendInstanceHolder {
        private static final RecommendDynamicAdapter INSTANCE = new RecommendDynamicAdapter();
    }

    @Override
    public View getView2(int position, View convertView, final ViewGroup parent, List<PostsSimpleInfo> data, final Context context, BaseAdapter adapter) {
        // Saved first because openDetail, called later from click listeners, needs a context to
        // start the activity.
        this.context = context;
        if(picWidth == 0) {
            // Three cells per row with four 8dp gaps. For example, on a 1080 px wide screen where
            // dip2px returns 24 px, each cell is (1080 - 96) / 3 = 328 px.
            picWidth = (DensityUtil.getScreenSize().x - DensityUtil.dip2px(MainApplication.getAppContext(), 8.0F) * 4) / 3;
        }
        PostsSimpleInfo info = data.get(position);
        ViewHolder holder = null;
        // A reused row keeps its ViewHolder in the tag, so findViewById runs only once per
        // inflated row. Because rows are reused, each branch below sets visibility both ways to
        // clear what the previous post left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_dynamic_pic_text,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //头像及昵称
        holder.userName.setText(info.getUser_name());
        String tx_url = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url,info.getTx_id(), 500, 500, false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),PrefsHelper.getInstance().getOcSId(),PrefsHelper.getInstance().getSId(),PrefsHelper.getInstance().getSUdid(),PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,"example_app");
        ImageLoader.load(context,tx_url,holder.avatar);
        //内容信息
        if(TextUtils.isEmpty(info.content_text)) {
            holder.content.setVisibility(View.GONE);
        } else {
            // A row reused from a post without text arrives GONE and has to be shown again.
            if(holder.content.getVisibility() == View.GONE) {
                holder.content.setVisibility(View.VISIBLE);
            }
            holder.content.setText(info.content_text);
        }
        // create_time_i is in seconds. Multiplying by the long 1000L gives milliseconds without
        // int overflow, which would otherwise hit any value above about 2,147,483.
        holder.time.setText(DateFormatter.formatRelativeTime(info.create_time_i*1000L));
        StringBuilder sb = new StringBuilder();
        // The read and praise counts arrive as strings and are parsed, so a non-numeric value
        // throws NumberFormatException. Only positive counts are appended: read "12", praise "0"
        // and 3 replies give "12 查看 3 评论".
        if(Integer.parseInt(info.getRead_num()) > 0) {
            sb.append(info.getRead_num() + " 查看 ");
        }
        if(Integer.parseInt(info.getPraise_num()) > 0) {
            sb.append(info.getPraise_num() + " 点赞  ");
        }
        if(info.getReply_num() > 0) {
            sb.append(info.getReply_num() + " 评论");
        }
        holder.otherInfo.setText(sb.toString());
        // getImg_list() must not be null here. No images hides both views, exactly one image goes
        // to the large view, and two or more go to the grid.
        switch(info.getImg_list().size()) {
            case 0:
                if(holder.picGrid.getVisibility() == View.VISIBLE) {
                    holder.picGrid.setVisibility(View.GONE);
                }
                if(holder.singlePic.getVisibility() == View.VISIBLE) {
                    holder.singlePic.setVisibility(View.GONE);
                }
                break;
            case 1:
                if(holder.picGrid.getVisibility() == View.VISIBLE) {
                    holder.picGrid.setVisibility(View.GONE);
                }
                holder.singlePic.setVisibility(View.VISIBLE);
                String pic = ImageUrlBuilder.build(MainApplication.getAppContext(),R.string.comm_cut_img_url,info.getImg_list().get(0),500,500,false,PrefsHelper.getInstance().getAppName(),PrefsHelper.getInstance().getOcId(),PrefsHelper.getInstance().getOcSId(),PrefsHelper.getInstance().getSId(),PrefsHelper.getInstance().getSUdid(),PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,"example_app");
                ImageLoader.load(context,pic,holder.singlePic);
                break;
            default:
                if(holder.singlePic.getVisibility() == View.VISIBLE) {
                    holder.singlePic.setVisibility(View.GONE);
                }
                // The new adapter holds this post's image list and parsed dynamic id. It reads
                // picWidth from this outer instance, which is always set at the top of getView2
                // before this point.
                holder.picGrid.setAdapter(new RecommendPicAdapter(info.getImg_list(),Integer.parseInt(info.dynamic_id),info.getImg_wh()));
                holder.picGrid.setVisibility(View.VISIBLE);
                break;
        }
        //点击进入详情
        holder.rootView.setOnClickListener(new RecommendDynamicClickListener(this,info));
        holder.content.setOnClickListener(new RecommendContentClickListener(this,info));

        holder.tagFlow.showStatusFlags(info.is_boss,info.getPm(),info.getUser_level(),info.getVip());

        // The button is hidden when the user already follows the author, or when the author's uid
        // equals the stored SUdid. getSUdid() must not return null, since equals is called on it.
        if(info.is_follow || PrefsHelper.getInstance().getSUdid().equals(info.getUid())) {
            holder.addConcern.setVisibility(View.GONE);
        } else {
            holder.addConcern.setVisibility(View.VISIBLE);
            holder.addConcern.setText("关注");
        }
        holder.addConcern.setOnClickListener(new RecommendFollowClickListener(this,info));
        // This runs after the follow check, so types 98 and 99 hide the follow button whatever the
        // follow state; other types keep the visibility chosen above.
        switch(viewType) {
            case 98 :
                holder.addConcern.setVisibility(View.GONE);
                break;
            case 99 :
                holder.addConcern.setVisibility(View.GONE);
                break;
        }
        // A non-empty auth_status must parse as an int. A value of 1 shows the logo and "auth_name
        // time"; any other number shows only the time. An empty or null status blanks the line.
        if(!TextUtils.isEmpty(info.auth_status) ) {
            if(Integer.parseInt(info.auth_status) == 1) {
                holder.vLogo.setVisibility(View.VISIBLE);
                holder.authName.setText(info.auth_name + "  " +DateFormatter.formatRelativeTime(info.create_time_i*1000L));
            } else {
                holder.authName.setText(DateFormatter.formatRelativeTime(info.create_time_i*1000L));
                holder.vLogo.setVisibility(View.GONE);
            }
        } else {
            holder.authName.setText("");
            holder.vLogo.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Passes the id as an int extra under "extra_data_dynamic_id". It uses the context saved by
     * the latest getView2, so calling it before any bind would build the Intent with a null
     * context.
     */
    final void openDetail(int dynamicId) {
        //进入详情页
        Intent intent = new Intent(context, DynamicDetailInfoActivity.class);
        intent.putExtra("extra_data_dynamic_id",dynamicId);
        context.startActivity(intent);
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated; getView2 gets it back
     * from the row tag when the row is reused.
     */
    public static class ViewHolder {
        View rootView;
        TextView userName,content,time,otherInfo,authName;
        ImageView avatar,singlePic,vLogo;
        DynamicGridView picGrid;
        FlagLinearLayout tagFlow;
        TextView addConcern;

        public ViewHolder(View convertView) {
            rootView = convertView;
            userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            avatar = (ImageView) convertView.findViewById(R.id.iv_user_icon);
            content = (TextView) convertView.findViewById(R.id.tv_content);
            picGrid = (DynamicGridView) convertView.findViewById(R.id.gv_pic_list);
            time = (TextView) convertView.findViewById(R.id.tv_time);
            otherInfo = (TextView) convertView.findViewById(R.id.tv_other_info);
            singlePic = (ImageView) convertView.findViewById(R.id.iv_single_big);
            tagFlow = (FlagLinearLayout) convertView.findViewById(R.id.flowlayout);
            addConcern = (TextView) convertView.findViewById(R.id.tv_add_concern);
            vLogo = (ImageView) convertView.findViewById(R.id.iv_v_logo);
            authName = (TextView) convertView.findViewById(R.id.tv_auth_name);
        }
    }
    /**
     * A non-static inner class, so its cells can read the outer picWidth and its click listener
     * can reach the outer adapter. One instance serves one post's image list.
     */
    public class RecommendPicAdapter extends BaseAdapter {

        private List<String> pics;
        private Map<String, String> imageSizes;
        int dynamicId;

        public RecommendPicAdapter(List<String> pics, int dynamicId, Map<String, String> imageSizes) {
            this.pics = pics;
            this.dynamicId = dynamicId;
            this.imageSizes = imageSizes;
        }

        // Gives the click listener access to the enclosing adapter.
        RecommendDynamicAdapter getOuterAdapter() {
            return RecommendDynamicAdapter.this;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return pics == null ? 0 : pics.size();
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids stay stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendPicViewHolder holder = null;
            // The square picWidth-by-picWidth layout params are applied only when a cell is
            // inflated, and reused cells keep them. The image URL and click listener are set again
            // on every call.
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pic_111,parent,false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(picWidth, picWidth);
                holder = new RecommendPicViewHolder() ;
                holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.pic.setLayoutParams(lp);
                holder.rootView = convertView;
                convertView.setTag(holder);
            } else {
                holder = (RecommendPicViewHolder) convertView.getTag();
            }

            String url = ImageUrlBuilder.build(MainApplication.getAppContext(),R.string.comm_cut_img_url,pics.get(position),500,500,false,PrefsHelper.getInstance().getAppName(),PrefsHelper.getInstance().getOcId(),PrefsHelper.getInstance().getOcSId(),PrefsHelper.getInstance().getSId(),PrefsHelper.getInstance().getSUdid(),PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,"example_app");
            ImageLoader.load(parent.getContext(),url,holder.pic);
            // The listener receives this pic adapter and can reach the outer adapter through
            // getOuterAdapter.
            holder.rootView.setOnClickListener(new RecommendPicClickListener(this));
            return convertView;
        }

        /**
         * Per-cell view cache, kept in the cell's tag so it can be reused.
         */
        public class RecommendPicViewHolder {
            ImageView pic;
            View rootView;
        }
    }
}
