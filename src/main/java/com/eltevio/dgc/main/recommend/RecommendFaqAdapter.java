/*
 * Binds one recommended question-and-answer post into a recycled list row. getView2 inflates or
 * reuses the row and caches its views in a ViewHolder tag. It then fills in the user, avatar,
 * question text, red-packet or answer count, attached file, reward texts, pictures, follow button
 * and certification line. Posts with several pictures get a new inner FaqPicAdapter on each bind,
 * and its square cells use the picWidth computed on the first bind. The context from the latest
 * getView2 is kept for openFaqDetail, which starts the question detail screen with the question id
 * as a string extra.
 */
package com.eltevio.dgc.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eltevio.dgc.ImageUrlBuilder;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.xiaonei.dynamic.DynamicGridView;
import com.eltevio.xiaonei.faqs.FAQsDetailActivity;

import selnotia.fileio.DateFormatter;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.List;
import java.util.Map;

/**
 * The viewType field comes from PostsCardBinder and is set by the int constructor. create makes a
 * new instance per type, and getInstance returns one shared, lazily built instance.
 */
public class RecommendFaqAdapter extends PostsCardBinder implements RecommendItemView {

    /**
     * Holds the context from the most recent getView2 call, which openFaqDetail needs. On the
     * shared instance, each new caller's context replaces the one before it.
     */
    private Context context;
    /**
     * Pixel width of one grid cell. Zero means not yet computed; the first bind fills it in and it
     * is then kept for the life of this instance.
     */
    private int picWidth;

    public static RecommendItemView create(int viewType) {
        return new RecommendFaqAdapter(viewType);
    }

    public RecommendFaqAdapter(int viewType) {
        this.viewType = viewType;
    }

    public RecommendFaqAdapter() {
    }

    public static final RecommendItemView getInstance() {
        return FaqInstanceHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first getInstance
     * call. It comes from the no-arg constructor, so viewType stays at PostsCardBinder's default.
     */
    private static class FaqInstanceHolder {
        private static final RecommendFaqAdapter INSTANCE = new RecommendFaqAdapter();
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent, List<PostsSimpleInfo> data, Context context, BaseAdapter adapter) {
        // Saved because openFaqDetail, called from click listeners after binding, starts the
        // activity with this context.
        this.context = context;
        if(picWidth == 0) {
            // Three cells per row with four 8dp gaps. If dip2px returns 24 px on a 1080 px wide
            // screen, each cell is (1080 - 96) / 3 = 328 px.
            picWidth = (DensityUtil.getScreenSize().x - DensityUtil.dip2px(MainApplication.getAppContext(), 8.0F) * 4) / 3;
        }
        PostsSimpleInfo info = data.get(position);
        ViewHolder holder = null;
        // A reused row brings its ViewHolder in the tag, so the view lookups happen only once per
        // inflated row. Every field below is set again so no value from the previous post remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_faqs_info_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // VIP authors, where getVip() equals 1, get the gold colour resource; every other value
        // gets the fixed ARGB grey. Both branches set the colour, so a reused row never keeps the
        // wrong one.
        if (info.getVip() == 1) {
            holder.userName.setTextColor(context.getResources().getColor(R.color.xn_vip_gold));
        } else {
            holder.userName.setTextColor(Color.parseColor("#ff787878"));
        }
        holder.userName.setText(info.getUser_name());
        String tx_url = ImageUrlBuilder.build(MainApplication.getAppContext(), R.string.comm_cut_img_url, info.getTx_id()
                , 200, 200, false,PrefsHelper.getInstance().getAppName(),PrefsHelper.getInstance().getOcId(),PrefsHelper.getInstance().getOcSId(),PrefsHelper.getInstance().getSId(),PrefsHelper.getInstance().getSUdid(),PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),Constants.XQ_INNER_VER, "example_app");
        ImageLoader.load(context,tx_url,holder.avatar);
        // The question text comes from getContent(). The view is hidden when the text is empty or
        // null and shown again when a reused row arrives hidden.
        if(TextUtils.isEmpty(info.getContent())) {
            holder.content.setVisibility(View.GONE);
        } else {
            if (holder.content.getVisibility() == View.GONE) {
                holder.content.setVisibility(View.VISIBLE);
            }
            holder.content.setText(info.getContent());
        }
        // While red packets remain, the packet row with the remaining count replaces the answer
        // count; once none are left, only the answer count shows.
        if(info.packet_num_left > 0) {
            holder.answerNum.setVisibility(View.GONE);
            holder.robRed.setVisibility(View.VISIBLE);
            holder.remainPacket.setText("还剩" + info.packet_num_left + "个红包");
        } else {
            holder.robRed.setVisibility(View.GONE);
            holder.answerNum.setVisibility(View.VISIBLE);
            holder.answerNum.setText(info.answer_num + "个回答");
        }
        // The file row shows only when file_list has at least one id and file_info is not empty.
        // Only the first file id is used, to build the keys "file_name_<id>" and "file_size_<id>".
        if(info.file_list != null && info.file_list.size() > 0 && !info.file_info.isEmpty()) {
            holder.fileExtra.setVisibility(View.VISIBLE);
            String file_id = info.file_list.get(0);
            holder.fileName.setText(info.file_info.get("file_name_"+file_id));
            // The size string is parsed as a double and truncated to long, so "2048.0" becomes
            // 2048 before formatFileSize. A missing size key yields null, and parseDouble(null)
            // throws NullPointerException.
            holder.fileSize.setText(FileUtils.formatFileSize((long) (Double.parseDouble(info.file_info.get("file_size_"+file_id)))));
        } else {
            holder.fileExtra.setVisibility(View.GONE);
        }
        // The reward value and the required payment are shown as they are, with no number
        // formatting.
        holder.qaValue.setText("问答价值￥"+info.qa_value);
        holder.valueDesc.setText("发"+info.need_pay_money+"元红包，看全部回答");
        // getImg_list() must not be null. No images hides both views, one image uses the large
        // single view, and two or more use the grid.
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
                String pic = ImageUrlBuilder.build(MainApplication.getAppContext(),R.string.comm_cut_img_url,info.getImg_list().get(0),500,500,false,PrefsHelper.getInstance().getAppName(),PrefsHelper.getInstance().getOcId(),PrefsHelper.getInstance().getOcSId(),PrefsHelper.getInstance().getSId(),PrefsHelper.getInstance().getSUdid(),PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(),Constants.XQ_INNER_VER, "example_app");
                ImageLoader.load(context,pic,holder.singlePic);
                break;
            default:
                if(holder.singlePic.getVisibility() == View.VISIBLE) {
                    holder.singlePic.setVisibility(View.GONE);
                }
                // A new grid adapter on each bind holds this question's images and its string
                // qa_id. It reads the outer picWidth, which is always set at the top of getView2
                // before this point.
                holder.picGrid.setAdapter(new FaqPicAdapter(info.getImg_list(),info.qa_id,info.getImg_wh()));
                holder.picGrid.setVisibility(View.VISIBLE);
                break;
        }
        // Both listeners are replaced on every bind so a reused row never opens the previous
        // question.
        holder.rootView.setOnClickListener(new FaqDetailClickListener(this, info));
        holder.content.setOnClickListener(new FaqContentClickListener(this, info));
        switch(viewType) {
            case 98 :
                holder.addConcern.setVisibility(View.GONE);
                break;
            case 99 :
                holder.addConcern.setVisibility(View.GONE);
                break;
        }
        holder.addConcern.setOnClickListener(new FaqFollowClickListener(this, info));
        String udid = PrefsHelper.getInstance().getSUdid();
        // udid must not be null, since equals is called on it. The button hides for authors the
        // user already follows and for the current user's own questions, and this decides its
        // visibility over the viewType switch just above.
        if(info.is_follow || udid.equals(info.getUid())) {
            holder.addConcern.setVisibility(View.GONE);
        } else {
            holder.addConcern.setVisibility(View.VISIBLE);
            holder.addConcern.setText("关注");
        }
        holder.tagFlow.showStatusFlags(info.is_boss,info.getPm(),info.getUser_level(),info.getVip());
        // With an empty auth_status this block only hides the logo; the pass further down is the
        // one that leaves the final authName text.
        if(!TextUtils.isEmpty(info.auth_status) ) {
            if(Integer.parseInt(info.auth_status) == 1) {
                holder.vLogo.setVisibility(View.VISIBLE);
                holder.authName.setText(info.auth_name + "  " + DateFormatter.formatRelativeTime(info.create_time_i*1000L));
            } else {
                holder.authName.setText(DateFormatter.formatRelativeTime(info.create_time_i*1000L));
                holder.vLogo.setVisibility(View.GONE);
            }
        } else {
            holder.vLogo.setVisibility(View.GONE);
        }
        // Runs after the follow check, so types 98 and 99 always end with the follow button
        // hidden, whatever the follow state.
        switch(viewType) {
            case 98 :
                holder.addConcern.setVisibility(View.GONE);
                break;
            case 99 :
                holder.addConcern.setVisibility(View.GONE);
                break;
        }
        // This pass sets the final certification state. Status 1 shows the logo and "auth_name
        // time"; any other numeric value, or an empty or null status, shows only the time with the
        // logo hidden. A non-numeric status throws NumberFormatException.
        if(!TextUtils.isEmpty(info.auth_status) ) {
            if(Integer.parseInt(info.auth_status) == 1) {
                holder.vLogo.setVisibility(View.VISIBLE);
                holder.authName.setText(info.auth_name + "  " + DateFormatter.formatRelativeTime(info.create_time_i*1000L));
            } else {
                holder.authName.setText(DateFormatter.formatRelativeTime(info.create_time_i*1000L));
                holder.vLogo.setVisibility(View.GONE);
            }
        } else {
            holder.authName.setText(DateFormatter.formatRelativeTime(info.create_time_i*1000L));
            holder.vLogo.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Passes the question id as a String extra under "extra_data". It relies on the context saved
     * by the latest getView2, so it has to run after at least one bind.
     */
    void openFaqDetail(String id) {
        Intent intent = new Intent(context, FAQsDetailActivity.class);
        intent.putExtra("extra_data",id);
        context.startActivity(intent);
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and recovered from the
     * row tag when the row is reused.
     */
    public static class ViewHolder {
        View rootView;
        TextView userName,content,addConcern,qaValue,valueDesc,remainPacket,answerNum,fileName,fileSize,download;
        ImageView avatar,singlePic,vLogo;
        DynamicGridView picGrid;
        FlagLinearLayout tagFlow;
        LinearLayout robRed;
        RelativeLayout fileExtra;
        TextView authName;

        public ViewHolder(View convertView) {
            rootView = convertView;
            userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            avatar = (ImageView) convertView.findViewById(R.id.iv_user_icon);
            content = (TextView) convertView.findViewById(R.id.tv_content);
            picGrid = (DynamicGridView) convertView.findViewById(R.id.gv_pic_list);
            singlePic = (ImageView) convertView.findViewById(R.id.iv_single_big);
            tagFlow = (FlagLinearLayout) convertView.findViewById(R.id.flowlayout);
            authName = (TextView) convertView.findViewById(R.id.tv_auth_name);
            addConcern = (TextView) convertView.findViewById(R.id.tv_add_concern);
            vLogo = (ImageView) convertView.findViewById(R.id.iv_v_logo);
            qaValue = (TextView) convertView.findViewById(R.id.tv_value);
            valueDesc = (TextView) convertView.findViewById(R.id.tv_value_desc);
            remainPacket = (TextView) convertView.findViewById(R.id.tv_remains_packet);
            robRed = (LinearLayout) convertView.findViewById(R.id.ll_rob_red);
            answerNum = (TextView) convertView.findViewById(R.id.tv_answer_num);
            fileName = (TextView) convertView.findViewById(R.id.tv_file_name);
            fileSize = (TextView) convertView.findViewById(R.id.tv_file_size);
            download = (TextView) convertView.findViewById(R.id.tv_download);
            fileExtra = (RelativeLayout) convertView.findViewById(R.id.rl_extra_file);
        }
    }

    /**
     * A non-static inner class, so its cells read the outer picWidth. One instance serves one
     * question's image list.
     */
    public class FaqPicAdapter extends BaseAdapter {

        /**
         * Makes the enclosing adapter available as a field, so code holding this pic adapter, such
         * as its click listener, can reach it.
         */
        final RecommendFaqAdapter outer = RecommendFaqAdapter.this;

        private List<String> pics;
        String qaId;
        private Map<String, String> imageSizes;

        public FaqPicAdapter(List<String> pics, String qaId, Map<String, String> imageSizes) {
            this.pics = pics;
            this.qaId = qaId;
            this.imageSizes = imageSizes;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FaqPicViewHolder holder = null;
            // The square picWidth-by-picWidth params are applied only when a cell is inflated, and
            // reused cells keep them. The image URL is rebuilt on every call.
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pic_111,parent,false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(picWidth, picWidth);
                holder = new FaqPicViewHolder() ;
                holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.pic.setLayoutParams(lp);
                holder.rootView = convertView;
                convertView.setTag(holder);
            } else {
                holder = (FaqPicViewHolder) convertView.getTag();
            }
            String url = ImageUrlBuilder.build(MainApplication.getAppContext(),R.string.comm_cut_img_url,pics.get(position),500,500,false,PrefsHelper.getInstance().getAppName(),PrefsHelper.getInstance().getOcId(),PrefsHelper.getInstance().getOcSId(),PrefsHelper.getInstance().getSId(),PrefsHelper.getInstance().getSUdid(),PrefsHelper.getInstance().getAppKind(),PrefsHelper.getInstance().getSIbgVer(),PrefsHelper.getInstance().getNetStatus(),PrefsHelper.getInstance().getLatitude(),PrefsHelper.getInstance().getAddress(),PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER,"example_app");
            ImageLoader.load(parent.getContext(),url,holder.pic);
            // A new listener on every call receives this pic adapter, so a reused cell never keeps
            // an old listener.
            holder.rootView.setOnClickListener(new DelegateClickListener(this));
            return convertView;
        }
        /**
         * Per-cell view cache, kept in the cell's tag.
         */
        public class FaqPicViewHolder {
            ImageView pic;
            View rootView;
        }
    }
}
