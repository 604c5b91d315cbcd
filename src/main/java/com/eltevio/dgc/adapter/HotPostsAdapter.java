/*
 * Backs a list of post summaries, keeping the posts in order beside a map of per-post action
 * flags, keyed by post id, that records whether a post is already collected or reported. setData
 * replaces and addData appends both, and each then notifies the list. getView recycles rows
 * through a ViewHolder plus a like presenter kept as a view tag, binds author, flag icon, avatar,
 * board, counts, time, title and up to three thumbnails, and wires click, long-click and like
 * handlers for that row. A long press opens a menu leading to topping, deleting, opening the post
 * view, collecting or reporting, with collect and report checked against the flag map before a
 * forum request is sent. The same flag map is shared by reference with each row's action presenter
 * and read again by the menu and collectOrReport.
 */
package com.eltevio.dgc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.mvp.presenter.LikeButtonPresenter;
import com.eltevio.dgc.mvp.presenter.PostActionPresenter;
import com.eltevio.dgc.mvp.view.LikeView;
import com.eltevio.dgc.util.FlagUtils;
import com.eltevio.dgc.util.ImageSizeParser;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.waychel.tools.util.TimeUtils;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页推荐新闻列表适配器
 */
public class HotPostsAdapter extends BaseListAdapter<PostsSimpleInfo, ActFlag> {
    // 上下文
    protected Context context;
    // 数据源
    protected List<PostsSimpleInfo> posts;

    /**
     * Per-post action flags keyed by post id; it is only cleared and refilled, never reassigned,
     * so presenters built earlier keep reading the current map.
     */
    LinkedHashMap<String, ActFlag> flagMap;

    /**
     * A null list is ignored; each flag is stored under its post id, so with duplicate ids the
     * last one in the list wins, while the key keeps its first insertion position.
     */
    public void addFlags(List<ActFlag> flags) {
        if (flags != null) {
            for (ActFlag flag : flags) {
                flagMap.put(flag.getPost_id(), flag);
            }
        }
    }

    public HotPostsAdapter(Context context) {
        super();
        this.context = context;
        posts = new ArrayList<>();
        flagMap = new LinkedHashMap<>();
    }

    @Override
    public void setData(List<PostsSimpleInfo> newEntities, List<ActFlag> newFlags) {
        // Posts are cleared on every call, but flags are only cleared when new posts arrive, so a
        // null or empty list leaves no rows while the previous flags stay in the map.
        posts.clear();
        if (newEntities != null && newEntities.size() > 0) {
            posts.addAll(newEntities);
            flagMap.clear();
            addFlags(newFlags);
        }
        // Notifies even when the new list was empty, so the rows just cleared disappear.
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<PostsSimpleInfo> newEntities, List<ActFlag> newFlags) {
        // A null or empty page changes nothing and sends no refresh; flags for the new posts are
        // merged into the existing map.
        if (newEntities != null && newEntities.size() > 0) {
            posts.addAll(newEntities);
            addFlags(newFlags);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the post.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LikeView actionView;
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; otherwise the holder and presenter saved in the tags are
        // reused.
        if (convertView == null) {
            holder = new ViewHolder();

            // Passing the parent gives the row its layout params, while attachToRoot false leaves
            // adding the row to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.social_fragment_home_hot_item, parent, false);
            holder.djText = (TextView) convertView.findViewById(R.id.dj_text);
            holder.kindLabel = (TextView) convertView.findViewById(R.id.me_juese_kind);
            // 推荐标识
            holder.flagImage = (ImageView) convertView.findViewById(R.id.hot_item_flag);
            // 用户头像
            holder.userAvatar = (ImageView) convertView.findViewById(R.id.hot_item_usr_civ);
            // 用户名称
            holder.userName = (TextView) convertView.findViewById(R.id.hot_item_usr_name);
            holder.flowLayout = (FlagLinearLayout) convertView.findViewById(R.id.flowlayout);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);

            holder.readNum = (TextView) convertView.findViewById(R.id.hot_item_read_num_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.hot_item_time_tv);
            holder.kindName = (TextView) convertView.findViewById(R.id.hot_item_kind_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.hot_item_title_tv);
            holder.picContent = (LinearLayout) convertView.findViewById(R.id.home_item_pic_content_rl);
            int[] imageIds = {R.id.hot_item_iv2_1, R.id.hot_item_iv2_2,
                    R.id.hot_item_iv2_3};
            // imageIds must stay the same length as picViews, which is fixed at three.
            for (int i = 0; i < imageIds.length; i++) {
                holder.picViews[i] = (ImageView) convertView.findViewById(imageIds[i]);
            }

            holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.hot_item_good_ll);

            holder.goodIcon = (ImageView) convertView.findViewById(R.id.hot_item_good_iv);

            holder.goodText = (TextView) convertView.findViewById(R.id.hot_item_good);
            holder.commentText = (TextView) convertView.findViewById(R.id.hot_item_comment_tv);

            convertView.setTag(holder);

            // The like presenter is created once per inflated row and stored under a resource-id
            // key, as setTag(int, Object) requires, so a recycled row gets it back instead of
            // building a new one.
            LikeButtonPresenter likePresenter = new LikeButtonPresenter(holder);
            convertView.setTag(R.id.hot_item_good_ll, likePresenter);
            actionView = likePresenter;
        } else {
            holder = (ViewHolder) convertView.getTag();
            actionView = (LikeView) convertView.getTag(R.id.hot_item_good_ll);
        }

        // Every field below is set on every bind, because a recycled row still shows the previous
        // post's values until they are overwritten.
        holder.nameText.setText(posts.get(position).getUser_name() + "");
        holder.nameText.setTextColor(Color.parseColor("#2a2a2d"));
        holder.flowLayout.showAllFlags(posts.get(position).getPm(), null, posts.get(position).getUser_group(), posts.get(position).getUser_level());

        // 推荐标签
        int imageId = FlagUtils.getFlagIconRes(posts.get(position).getPost_flag());
        // A zero resource id means the post flag has no icon; INVISIBLE hides it while keeping its
        // space so the header does not shift.
        if (imageId == 0) {
            holder.flagImage.setVisibility(View.INVISIBLE);
        } else {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setImageDrawable(context.getResources()
                    .getDrawable(imageId));
        }

        // 用户头像
        String avatarImgUrlStr = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, posts.get(position).getTx_id(),
                PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "example_app");
        // The avatar URL combines the post's avatar id with stored session and device values, and
        // Glide keeps both the source and the transformed image in its disk cache.
        Glide.with(context).load(avatarImgUrlStr).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.userAvatar);
        // 板块
        holder.kindName.setText(posts.get(position).getBbs_kind() + "");
        // 阅读数
        holder.readNum.setText(posts.get(position).getRead_num());
        // 时间
        long tm = posts.get(position).getCreate_time();
        // The stored time is multiplied by 1000, treating it as seconds and passing milliseconds,
        // e.g. 1,000 becomes 1,000,000; tm is a long, so the product does not overflow an int.
        holder.timeText.setText(TimeUtils.formatTime(context, tm * 1000));

        // 帖子标题
        holder.titleText.setText(posts.get(position).getSubject() + "");
        // The title row is removed with GONE when the subject text is empty, so a post without a
        // subject takes no vertical space.
        if (holder.titleText.getText().toString().equals("")) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);

        }

        // A new action presenter is built on every bind for this post, driving the row's like view
        // and reading the shared flag map; init is called before the presenter is attached to the
        // like button below.
        PostActionPresenter actionPresenter = new PostActionPresenter(context, actionView, posts.get(position), flagMap);
        actionPresenter.init();
        // 评论数
        int replyNum = posts.get(position).getReply_num();
        int subrNum = posts.get(position).getSubr_num();
        // The count shown is replies plus sub-replies, e.g. 5 and 2 show as 7.
        holder.commentText.setText((replyNum + subrNum) + "");

        final PostsSimpleInfo info = posts.get(position);
        Map<String, Map<String, Integer>> imgMap = ImageSizeParser.parse(info.getImg_list(), info.getImg_wh());
        // An empty map hides the whole picture strip; otherwise all three slots are first made
        // visible, since a recycled row may have hidden some, and then the unused ones are made
        // INVISIBLE so the filled slots keep their space.
        if (imgMap.size() != 0) {
            holder.picContent.setVisibility(View.VISIBLE);
            holder.picViews[0].setVisibility(View.VISIBLE);
            holder.picViews[1].setVisibility(View.VISIBLE);
            holder.picViews[2].setVisibility(View.VISIBLE);
            if (imgMap.size() == 1) {
                holder.picViews[1].setVisibility(View.INVISIBLE);
                holder.picViews[2].setVisibility(View.INVISIBLE);
            } else if (imgMap.size() == 2) {
                holder.picViews[2].setVisibility(View.INVISIBLE);
            }
            int index = 0;
            // Loads at most three images in the map's iteration order; with five images, indices
            // 0, 1 and 2 are loaded and the loop breaks before index could reach 3 and run past
            // picViews.
            for (Map.Entry<String, Map<String, Integer>> entry : imgMap.entrySet()) {
                String imgUrl = ImageUrlBuilder.build(context, R.string.comm_cut_img_url, entry.getKey(), 300, 300,
                        false, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                        PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(),
                        PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                        PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(),
                        Constants.XQ_INNER_VER, "example_app");
                Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.picViews[index]);
                if (index == 2) {
                    break;
                }
                index++;
            }
        } else {
            holder.picContent.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so a recycled row acts on the post it now shows,
        // not the one it was first built for.
        holder.goodLayout.setOnClickListener(new PraiseClickListener(actionPresenter));

        // item点击事件
        convertView.setOnClickListener(new ItemClickListener(position, info));
        convertView.setOnLongClickListener(new ItemLongClickListener(position, info));

        return convertView;
    }

    /**
     * Action 0 is refused with a toast when the post is already flagged as collected, action 1
     * when already reported; any other action, or a post with no flag entry, goes straight to the
     * request, whose result CollectCallback receives with this adapter, the post id and the
     * action.
     */
    public void collectOrReport(int position, final int action, String reason) {
        String postId = posts.get(position).getPost_id();
        String userId = posts.get(position).getUid();
        ActFlag t = flagMap.get(postId);
        if (action == 0) {
            if (t != null && t.isCollect()) {
                Toast.makeText(context, context.getString(R.string.is_collect), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (action == 1) {
            if (t != null && t.isReport()) {
                Toast.makeText(context, context.getString(R.string.oc_is_report), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String udid = PrefsHelper.getInstance().getSUdid();
        ApiClient.getForumApi().addBbsAct(postId, udid, userId, action, reason, 1)
                .compose(SchedulerTransformers.applySchedulers()).subscribe(new CollectCallback(this, postId, action));
    }

    public void showReportDialog(final int position) {
        // The reasons come from a resource array; a tap is handed to ReportReasonClickListener
        // together with this adapter, the row position and that same array.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.oc_report_reason));
        final String[] reasons = context.getResources().getStringArray(R.array.oc_report_item);
        builder.setItems(reasons, new ReportReasonClickListener(this, position, reasons));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // 缓存ViewHolder
    public class ViewHolder {
        public TextView djText;
        public TextView kindLabel;
        // 推荐标识
        public ImageView flagImage;
        // 用户头像
        public ImageView userAvatar;
        // 用户名称
        public TextView userName;

        FlagLinearLayout flowLayout;
        TextView nameText;

        public TextView readNum;
        public TextView timeText;
        public TextView kindName;
        public TextView titleText;

        LinearLayout picContent;
        /**
         * Fixed at three slots; getView never indexes past 2.
         */
        ImageView[] picViews = new ImageView[3];

        LinearLayout goodLayout;
        public ImageView goodIcon;
        public TextView goodText;

        public TextView commentText;
    }

    // item点击事件
    public class ItemClickListener implements View.OnClickListener {
        private int position;

        private PostsSimpleInfo info;

        public ItemClickListener(int position, PostsSimpleInfo info) {
            this.position = position;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Opens the post from its URL and post id through PostNavigator.
            PostNavigator.openPost(context, info.getUrl(), info.getPost_id());
        }
    }

    public class ItemLongClickListener implements View.OnLongClickListener {
        int position;
        PostsSimpleInfo info;

        public ItemLongClickListener(int position, PostsSimpleInfo info) {
            this.position = position;
            this.info = info;
        }

        @Override
        public boolean onLongClick(View v) {
            // Flags are read when the menu opens, not when the row was bound; the menu array needs
            // at least three entries, and its second and third are swapped for the
            // already-collected and already-reported labels when those flags are set.
            ActFlag t = flagMap.get(info.getPost_id());
            String[] postsMore = v.getResources().getStringArray(R.array.oc_posts_more);

            if (t != null) {
                if (t.isCollect()) {
                    postsMore[1] = v.getResources().getString(R.string.is_collect);
                }
                if (t.isReport()) {
                    postsMore[2] = v.getResources().getString(R.string.oc_is_report);
                }
            }

            showPopMenu(postsMore);
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }

        private void showPopMenu(String[] postsMore) {
            final AlertDialog cusDialog = new AlertDialog.Builder(context).create();
            // The dialog is shown before its window content is set, because showing it runs
            // AlertDialog's own content setup, which would otherwise overwrite the custom list.
            cusDialog.show();

            View view = LayoutInflater.from(context).inflate(R.layout.pop_list_view_layout, null);

            ListView listView = (ListView) view.findViewById(R.id.pop_list_view);
            listView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            List<ItemEntity> list = new ArrayList<>();
            boolean isTop = false;
            // Top and delete entries are added only when the host is a ChannelMainActivity that
            // allows managing posts, placing them at indices 0 and 1 ahead of the three common
            // entries.
            if (context instanceof ChannelMainActivity) {
                ChannelMainActivity activity = (ChannelMainActivity) context;
                if (activity.canManagePosts()) {
                    ItemEntity entity = new ItemEntity();
                    entity.setItemNameColor(context.getResources().getColor(R.color.black));
                    // Bit 0 of post_flag marks a topped post, e.g. a flag of 3 gives 3 & 1 = 1, so
                    // the entry offers to cancel the top, while a flag of 2 gives 0 and offers to
                    // top it.
                    if ((posts.get(position).getPost_flag() & 1) > 0) {
                        isTop = true;
                    }

                    if (isTop) {
                        entity.setItemName(context.getString(R.string.oc_posts_details_more_cancel_top));
                    } else {
                        entity.setItemName(context.getString(R.string.oc_posts_details_more_top));
                    }
                    list.add(entity);
                    entity = new ItemEntity();
                    entity.setItemNameColor(context.getResources().getColor(R.color.black));
                    entity.setItemName(context.getString(R.string.oc_delete));
                    list.add(entity);
                }
            }

            ItemEntity itemEntity = new ItemEntity();
            itemEntity.setItemNameColor(context.getResources().getColor(R.color.black));
            itemEntity.setItemName(postsMore[0]);
            list.add(itemEntity);

            itemEntity = new ItemEntity();
            itemEntity.setItemNameColor(context.getResources().getColor(R.color.black));
            itemEntity.setItemName(postsMore[1]);
            list.add(itemEntity);

            itemEntity = new ItemEntity();
            itemEntity.setItemNameColor(context.getResources().getColor(R.color.black));
            itemEntity.setItemName(postsMore[2]);
            list.add(itemEntity);

            PopListAdapter adapter = new PopListAdapter(context, list);
            listView.setAdapter(adapter);
            Window window = cusDialog.getWindow();
            window.setContentView(view);
            // isTop is captured now, so the toggle acts on the state that matched the menu label
            // when it was opened.
            listView.setOnItemClickListener(new PopMenuItemClickListener(cusDialog, isTop));
        }

        /**
         * Maps a tapped menu row onto a fixed action index from 0 to 4, where 0 and 1 exist only
         * in the five-entry manager menu.
         */
        class PopMenuItemClickListener implements AdapterView.OnItemClickListener {
            final AlertDialog dialog;
            final boolean isTop;

            PopMenuItemClickListener(AlertDialog cusDialog, boolean isTop) {
                this.dialog = cusDialog;
                this.isTop = isTop;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // without the top/delete entries the menu starts at index 2
                if (parent.getCount() <= 3) {
                    // In the three-entry menu, tapping the second row gives pos 1, which becomes 3
                    // and collects the post.
                    pos += 2;
                }
                // The dialog is dismissed before any action, including those that start an
                // activity or open another dialog.
                dialog.dismiss();
                if (pos == 0) {
                    // Sends the opposite of the top state captured when the menu was built.
                    PostTagAdapter.setPostState(context, posts.get(position).getPost_id(), !isTop, 1);
                } else if (pos == 1) {
                    deletePost(position);
                } else if (pos == 2) {
                    Intent intent = new Intent();
                    intent.setClass(context, LbbsPostViewActivity.class);
                    intent.putExtra("page", "hotInfo_page");
                    // The whole post summary travels as an extra, so PostsSimpleInfo must be
                    // Parcelable or Serializable for this putExtra overload to compile.
                    intent.putExtra("hotInfo", info);
                    context.startActivity(intent);
                } else if (pos == 3) {
                    // Collect uses action 0 with an empty reason; reporting first asks for a
                    // reason through showReportDialog.
                    collectOrReport(position, 0, "");
                } else if (pos == 4) {
                    showReportDialog(position);
                }
            }
        }
    }

    public void deletePost(final int position) {
        // Sends the delete by post id and author uid; DeleteCallback receives this adapter and the
        // row position to handle the result.
        ApiClient.getForumApi().deletePost(posts.get(position).getPost_id(), posts.get(position).getUid()).compose(SchedulerTransformers.applySchedulers()).subscribe(new DeleteCallback(this, position));
    }
}
