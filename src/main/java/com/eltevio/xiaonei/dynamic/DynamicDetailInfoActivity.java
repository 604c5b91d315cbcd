/*
 * Shows one community dynamic and its replies in a single RecyclerView, with swipe-to-refresh,
 * paged reply loading, a comment box, a title-bar menu of moderator and owner actions, and sharing
 * through OnekeyShare. Data enters through fetchDetail (from initData and onRefresh) and
 * loadMoreComments (from the scroll listener). Every request uses the forum API, switches
 * schedulers, and goes to a subscriber class that is handed this activity. Those requests share
 * detailApi, the selected-reply fields and the requesting flag, so detailApi must be loaded before
 * the menu, share or top/recommend calls touch it.
 */
package com.eltevio.xiaonei.dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.CommunityDynamicDetailApi;
import com.eltevio.dgc.entity.api.DynamicReplyApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.StringUtils;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.eltevio.dgc.util.share.ShareCallback;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.widget.content.CommentControlView;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;
import selnotia.widget.GalleryPopupWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh listener and comment listener, so swipe gestures and comment submissions
 * come back to onRefresh and onCommentSubmit.
 */
public class DynamicDetailInfoActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener,
    CommentControlView.OnCommentListener {

    LoadingDialog loadingDialog;
    SwipeRefreshLayout refreshLayout;
    /**
     * Kept in a field so onRefresh can reset its item-count guard.
     */
    private LoadMoreScrollListener loadMoreScrollListener;
    MultiTypeAdapter adapter;
    ChannelDataSource dataSource;
    RelativeLayout titleBar;

    ImageView praiseView;
    CommentControlView commentArea;

    /**
     * Starts at 1 and is sent with each new comment in sendComment.
     */
    int pageNumber = 1;
    /**
     * Start of the next reply window; loadMoreComments asks for pageOffset to pageOffset + 15.
     */
    int pageOffset;
    boolean refreshing;
    boolean loadingMore;
    /**
     * Set by loadMoreComments to block overlapping reply requests; this class never clears it.
     */
    boolean requesting;
    /**
     * -1 means the launching intent carried no id; fetchDetail then only shows a toast.
     */
    int dynamicId;
    /**
     * replyIndex and replyId record the reply picked in showDeleteConfirmDialog, so deleteReply
     * can run later without arguments.
     */
    int replyIndex;
    String replyTargetId;
    String replyId;

    /**
     * Null until the detail has loaded; showMoreMenu returns early while it is null.
     */
    CommunityDynamicDetailApi detailApi;
    CommendPraiseEntity detailEntity;
    DynamicReplyApi replyApi;

    @Override
    protected void initContentView() {
        // Bar tinting needs API 19 or higher, so older devices keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager mTintManager = new StatusBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);

            mTintManager.setNavigationBarTintEnabled(true);
            // The || short-circuits, so the dark-icon setter runs only if dark mode could not be
            // set. Either success gives the title-bar color; if both fail the bar is black.
            if (ThemeUtil.setStatusBarDarkMode(DynamicDetailInfoActivity.this, true)|| ThemeUtil.setStatusBarDarkIcon(DynamicDetailInfoActivity.this, true)) {
                mTintManager.setTintResource(R.color.xn_title_bg_color);
            }else{
                mTintManager.setTintResource(R.color.black);
            }
        }

        // Inflated after tinting so the tint manager is set up before the layout is attached.
        setContentView(R.layout.activity_dynamic_detail);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        commentArea = (CommentControlView) findViewById(R.id.comment_area);
        commentArea.setOnCommentListener(this);
        // Read before the reply adapter is built, because DynamicReplyAdapter takes dynamicId in
        // its constructor.
        dynamicId = getIntent().getIntExtra("extra_data_dynamic_id", -1);

        ((TextView) findViewById(R.id.tv_commend)).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.fl_back).setOnClickListener(new BackClickListener(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_dynamic_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(MainApplication.themeColor);
        refreshLayout.setOnRefreshListener(this);

        dataSource = new ChannelDataSource();
        adapter = new MultiTypeAdapter(dataSource);

        // Binders are keyed by item class, so each object placed in dataSource is drawn by the
        // binder registered for its type.
        adapter.registerBinder(CommunityDynamicDetailApi.class, new DynamicDetailAdapter());
        adapter.registerBinder(CommendPraiseEntity.class, new CommendPraiseAdapter());
        adapter.registerBinder(EmptyReplyEntity.class, new EmptyReplyAdapter());
        //自定义的评论内容
        DynamicReplyAdapter replyAdapter = new DynamicReplyAdapter(dynamicId);
        adapter.registerBinder(DynamicReplyApi.class, replyAdapter);
        replyAdapter.setListener(new DynamicDetailOperateListener(this));

        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed. LoadMoreScrollListener
        // relies on this manager being a LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dip2px(this, 15.0F), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        loadMoreScrollListener = new LoadMoreScrollListener();
        // Scrolling to the last fully visible row triggers loadMoreComments through this listener.
        recyclerView.setOnScrollListener(loadMoreScrollListener);
        praiseView = (ImageView) findViewById(R.id.iv_praise);
        praiseView.setOnClickListener(new CommentClickListener(this));
        findViewById(R.id.iv_share).setOnClickListener(new MoreMenuClickListener(this));
        findViewById(R.id.fl_more).setOnClickListener(new ReplyAreaClickListener(this));
    }

    /**
     * 点赞或者取消赞详情获得的评论
     */
    private void praiseReply(DynamicReplyApi replyApi, int replyState) {
        // Calls the reply-deletion endpoint with this reply's id and author uid, and passes
        // replyState in the last slot. showDeleteConfirmDialog supplies the list index there.
        // ReplyDeleteSubscriber gets the reply so it can act on that item.
        ApiClient.getForumApi().deleteDynamicReply(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), dynamicId,
            replyApi.reply_id, replyApi.uid, replyState).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
            .subscribe(new ReplyDeleteSubscriber(this, replyApi));
    }

    /**
     * Sends the dynamicPraise request. It uses replyId, replyId and replyIndex as stored by
     * showDeleteConfirmDialog, so it needs a reply chosen there first.
     */
    final void deleteReply() {
        ApiClient.getForumApi()
            .dynamicPraise(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), dynamicId, replyId,
                replyId, replyIndex).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
            .subscribe(new DetailPraiseSubscriber(this));
    }


    @Override
    public void onCommentSubmit(final String text, String imgList, long recordTime) {
        // needLogin returning true means the user must log in first, so nothing is hidden or sent.
        if (needLogin(new Intent())) {
            return;
        }

        this.commentArea.setVisibility(View.GONE);
        // Posting to the refresh layout runs RefreshingRunnable on a later pass of the UI message
        // queue, not inline.
        this.refreshLayout.post(new RefreshingRunnable(this));

        this.sendComment(text);
    }

    /** 标题栏的更多（fl_more）：推荐、置顶、删除、刷新 */
    void onReplyAreaClick() {
        showMoreMenu();
    }

    /** 确认后删除一条评论 */
    void showDeleteConfirmDialog(DynamicReplyApi reply, int index) {
        // Stored before the dialog opens so deleteReply can use the same selection later. The
        // positive button itself calls praiseReply directly with the lambda's captured values.
        replyApi = reply;
        replyIndex = index;
        replyId = reply.reply_id;
        new AlertDialog.Builder(this).setTitle(getString(R.string.oc_posts_details_delete_ensure))
            .setMessage(getString(R.string.oc_delete_warning))
            .setPositiveButton(getString(R.string.oc_delete), (dialog, which) -> praiseReply(reply, index))
            .setNegativeButton(getString(R.string.oc_cancel), null).create().show();
    }

    private void sendComment(String text) {
        // replyTargetId may still be null when no reply target has been set, and the result goes
        // to DynamicDeleteSubscriber.
        ApiClient.getForumApi().addDynamicReply(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), dynamicId,
            replyTargetId, text, pageNumber).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
            .subscribe(new DynamicDeleteSubscriber(this));
    }

    final void loadMoreComments() {
        // Ignores calls while a reply request is in flight, e.g. repeated scroll callbacks before
        // the first response.
        if (!requesting) {
            requesting = true;
            // Window example: with pageOffset 30 the request covers 30 to 45; the fixed 1 is
            // passed unchanged on every call.
            ApiClient.getForumApi().getDynamicReplies(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), dynamicId, 1,
                pageOffset, pageOffset + 15).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new DynamicReplySubscriber(this));
        }
    }


    @Override
    protected void initData() {
        this.fetchDetail();
    }

    private void fetchDetail() {
        // -1 is the default from getIntExtra when the extra is missing.
        if (dynamicId == -1) {
            showToast("获取社群动态数据失败!!!");
        } else {
            ApiClient.getForumApi()
                .getDynamicDetail(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), dynamicId)
                .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle()).subscribe(new DynamicDetailSubscriber(this));
        }
    }

    @Override
    public void onRefresh() {
        // Marks a pull-to-refresh, and zeroing lastItemCount lets the scroll listener trigger
        // loading again even if the item count ends up the same as before.
        this.refreshing = true;
        loadMoreScrollListener.lastItemCount = 0;
        fetchDetail();
    }

    void showDeleteDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.oc_dynamic_delete_ensure))
            .setMessage(getString(R.string.oc_delete_warning))
            .setPositiveButton(getString(R.string.oc_delete), new DeleteConfirmListener(this))
            .setNegativeButton(getString(R.string.oc_cancel), null).create().show();
    }

    /**
     * Deletes the whole dynamic by dynamicId. It is reached through DeleteConfirmListener after
     * the confirm dialog.
     */
    final void deleteDynamic() {
        ApiClient.getForumApi().deleteDynamic(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), dynamicId)
            .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle()).subscribe(new DynamicDeleteResultSubscriber(this));
    }

    GalleryPopupWindow popupMenu;

    /**
     * Uses popupMenu without creating it, so it must run after showMoreMenu has built a new
     * GalleryPopupWindow.
     */
    final void showShareMenu() {
        String[] shareText = {getString(R.string.xn_friend_circle),
                getString(R.string.xn_wechat_friend), getString(R.string.xn_qq_zone),
                getString(R.string.xn_qq_friend), getString(R.string.xn_wei_bo),
                getString(R.string.more)};
        // Parallel to shareText: entry i of each array forms one top item, so both arrays must
        // keep the same length and order.
        Integer[] res = {R.drawable.share_friend_ship,
                R.drawable.share_wechat, R.drawable.share_q_zone,
                R.drawable.share_qq, R.drawable.share_weibo,
                R.drawable.share_more_info};
        List<ItemEntity> dialogItems = new ArrayList<ItemEntity>();
        for (int i = 0; i < shareText.length; i++) {
            ItemEntity one = new ItemEntity();
            one.setItemName(shareText[i]);
            one.setDrawableId(res[i]);
            dialogItems.add(one);
        }
        popupMenu.updateTopItems(dialogItems);

        popupMenu.setTopItemClickListener(new SharePlatformListener(this));
    }


    public void showMoreMenu() {
        if (detailApi == null) {
            return;
        }
        // A new window on each open, so the item map built below never piles up on an earlier
        // menu.
        popupMenu = new GalleryPopupWindow(this, 1);
        this.showShareMenu();
        String[] titles = getResources().getStringArray(R.array.oc_dynamic_details_more);
        Map<String, Integer> items = new LinkedHashMap<String, Integer>();
        // Values -2 and 0 unlock the recommend and top entries below.
        int sPm = PrefsHelper.getInstance().getSPm();
        if (sPm == -2 || sPm == 0) {
            // Labels are rewritten in the titles array itself, which ShareItemListener later
            // receives, so the click handler sees the same toggled text the user saw.
            titles[0] = detailApi.is_hot ? getString(R.string.xn_cancel_recommendation)
                    : getString(R.string.xn_recommendation);

            items.put(titles[0], (int) R.drawable.post_details_recommend_ico);

            titles[1] = detailApi.is_top ? getString(R.string.xn_cancel_top_recommended)
                    : getString(R.string.xn_top_recommended);


            items.put(titles[1], (int) R.drawable.post_details_top_recommend_ico);

        }
        // Delete is offered to sPm -2 or 0, or when the stored SUdid equals the dynamic's uid.
        if (sPm == -2 || sPm == 0 || PrefsHelper.getInstance().getSUdid().equals(detailApi.uid)) {
            items.put(titles[2], (int) R.drawable.post_details_del);

        }
        // Refresh is always added last. The LinkedHashMap keeps insertion order, so the menu shows
        // recommend, top, delete, refresh in that order when present.
        items.put(titles[3], (int) R.drawable.post_details_re);

        popupMenu.addItemsFromMap(items);

        popupMenu.setBottomItemClickListener(new ShareItemListener(this, titles));

        popupMenu.showAt(titleBar);
    }

    void requestShareUrl(String platformName, boolean showOnekeyUi, boolean refresh) {
        // Asks for the share URL of detailApi.dynamic_id. ShareUrlRequestAction runs when the
        // request is subscribed, and the three flags pass through to ShareUrlSubscriber.
        ApiClient.getForumApi().sharePost(PrefsHelper.getInstance().getAppKind(), null, detailApi.dynamic_id)
            .compose(SchedulerTransformers.ioMainDelayError()).doOnSubscribe(new ShareUrlRequestAction(this))
            .subscribe(new ShareUrlSubscriber(this, platformName, showOnekeyUi, refresh));
    }

    public void shareToPlatform(String platformName, boolean showOnekeyUi, boolean refresh, String postUrl) {
        Logger.log("--------------------------------- postUrl: " + postUrl);
        OnekeyShare oks = new OnekeyShare();

        // Silent mode is the inverse of showOnekeyUi: true shows the OnekeyShare UI, false shares
        // without it.
        oks.setSilent(showOnekeyUi ? false : true);

        if (platformName != null) {
            oks.setPlatform(platformName);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(postUrl);

        String txt = this.buildShareText(postUrl);

        oks.setText(txt);
        // The app logo at 100x100 is the fallback image. The two blocks below may replace it, and
        // the last one that applies wins.
        String share_def_img_url = ImageUrlBuilder.build(this, R.string.comm_cut_img_url,
                getString(R.string.app_logo_id), 100, 100, false,
                PrefsHelper.getInstance().getAppName(),
                PrefsHelper.getInstance().getOcId(),
                PrefsHelper.getInstance().getOcSId(),
                PrefsHelper.getInstance().getSId(),
                PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(),
                PrefsHelper.getInstance().getNetStatus(),
                PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress(),
                PrefsHelper.getInstance().getLongitude(),
                Constants.XQ_INNER_VER,
                "selnotia_gamecommunity");

        oks.setImageUrl(share_def_img_url);

        // The first img_list entry at 500x500 replaces the logo when the list is not empty.
        if (detailApi.img_list.size() > 0) {

            share_def_img_url = ImageUrlBuilder.build(this, R.string.comm_cut_img_url,
                    detailApi.img_list.get(0), 500, 500,
                    PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER,
                    "selnotia_gamecommunity");


            oks.setImageUrl(share_def_img_url);
        }

        // A non-empty first id from img_ids overrides both earlier choices.
        String img_ids = ResourceStrings.getFirstImageId(detailApi.img_ids);
        if (!TextUtils.isEmpty(img_ids)) {
            share_def_img_url = ImageUrlBuilder.build(this, R.string.comm_cut_img_url,
                    img_ids, 500, 500, false,
                    PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(),
                    PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(),
                    PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(),
                    PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(),
                    Constants.XQ_INNER_VER,
                    "selnotia_gamecommunity");

            oks.setImageUrl(share_def_img_url);
        }
        // Every platform except Sina Weibo gets share type 4.
        if (!SinaWeibo.NAME.equals(platformName)) {
            oks.setShareType(4);
        }
        oks.setUrl(postUrl);

        oks.setComment(txt);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(postUrl);
        oks.setVenueName(getString(R.string.app_name));
        oks.setVenueDescription(getString(R.string.app_desc));

        // If the stored latitude or longitude cannot be parsed, the exception is swallowed and no
        // coordinates are set. If latitude fails, longitude is not tried.
        try {
            oks.setLatitude(Float.parseFloat(PrefsHelper.getInstance()
                    .getLatitude()));
            oks.setLongitude(Float.parseFloat(PrefsHelper.getInstance()
                    .getLongitude()));
        } catch (Exception e) {

        }

        oks.setCallback(new ShareCallback(this));

        // 重写分享内容自定义的回调
        oks.setShareContentCustomizeCallback(new ShareContentCallback(this));
        // For Weibo with images, the first image is downloaded first and ShareImageTarget receives
        // oks, so this method does not call show in that case.
        if (SinaWeibo.NAME.equals(platformName) && detailApi.img_list.size() > 0) {
            Glide
                    .with(getApplicationContext())
                    .load(ImageUrlBuilder.build(DynamicDetailInfoActivity.this, R.string.comm_cut_img_url,
                            detailApi.img_list.get(0), 500, 500,
                            PrefsHelper.getInstance().getAppName(),
                            PrefsHelper.getInstance().getOcId(),
                            PrefsHelper.getInstance().getOcSId(),
                            PrefsHelper.getInstance().getSId(),
                            PrefsHelper.getInstance().getSUdid(),
                            PrefsHelper.getInstance().getAppKind(),
                            PrefsHelper.getInstance().getSIbgVer(),
                            PrefsHelper.getInstance().getNetStatus(),
                            PrefsHelper.getInstance().getLatitude(),
                            PrefsHelper.getInstance().getAddress(),
                            PrefsHelper.getInstance().getLongitude(),
                            Constants.XQ_INNER_VER,
                            "selnotia_gamecommunity"))
                    .downloadOnly(new ShareImageTarget(this, oks));
        } else {
            oks.show(DynamicDetailInfoActivity.this);
        }
    }

    private String buildShareText(final String postUrl) {
        String sharedText = "";
        // Missing or empty content leaves sharedText empty, which the length check below then
        // treats as short text.
        if (detailApi != null && !TextUtils.isEmpty(detailApi.content)) {
            sharedText = "" + detailApi.content;
            sharedText = sharedText.trim();
        }

        /*
         * txt为文本的内容，该内容为分享的文字部分，可自行定义
         */
        String txt = StringUtils.removeHtmlTags(sharedText.length() < 2
                ? sharedText + String.format(getString(R.string.oc_posts_details_share_from),
                getString(R.string.app_name)) : sharedText);
        // Caps text plus URL near 139 characters. With a 38-character URL the limit is 100, so a
        // 150-character text keeps its first 100 characters, then a space and the URL.
        if (txt != null && txt.length() > 138 - postUrl.length()) {
            txt = txt.substring(0, 138 - postUrl.length()) + " " + postUrl;
        } else if (txt != null) {
            txt += " " + postUrl;
        }
        return txt;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A result with request code 95 and RESULT_OK reloads the detail the same way as a
                // swipe.
                case 95:
                    onRefresh();
                    break;

            }
        }
    }

    final void toggleTop() {
        sendTopRequest(new TopResultSubscriber(this));
    }

    void updateRecommend(boolean recommend) {
        requestRecommend(recommend, new HotResultSubscriber(this, recommend));
    }

    // 提交置顶请求
    protected void sendTopRequest(ApiSubscriber<ResultApi> subscriber) {
        // Fixed arguments act 3, action "zd" and opType 1. The on/off direction comes from
        // detailApi.is_top in sendDynamicOperation.
        sendDynamicOperation(3, "zd", 1, subscriber);
    }

    /**
     * The last argument is 0 when the dynamic is already top and 1 otherwise, so each call asks
     * for the opposite of the current state. It needs detailApi to be loaded.
     */
    private void sendDynamicOperation(int act, String actionCode, int opType, ApiSubscriber<ResultApi> subscriber) {
        ApiClient.getForumApi()
            .sortTopPost(detailApi.dynamic_id, PrefsHelper.getInstance().getSUdid(), act, actionCode, opType,
                detailApi.is_top ? 0 : 1).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle()).subscribe(subscriber);
    }

    // 提交推荐请求
    protected void requestRecommend(boolean recommend, ApiSubscriber<ResultApi> subscriber) {
        // true goes to recommendDynamic and false to cancelRecommend; the subscriber is shared by
        // both paths.
        if (recommend) {
            recommendDynamic(subscriber);
        } else {
            cancelRecommend(subscriber);
        }
    }

    private void recommendDynamic(ApiSubscriber<ResultApi> subscriber) {
        // Sends cancelHot with fixed values 0 and 3 for the dynamic of detailApi.
        ApiClient.getForumApi().cancelHot(detailApi.dynamic_id, PrefsHelper.getInstance().getSUdid(), 0, 3)
            .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle()).subscribe(subscriber);
    }

    private void cancelRecommend(ApiSubscriber<ResultApi> subscriber) {
        // Sends setTopPostRecommend with 3, 0, 0, an empty string and five null arguments.
        ApiClient.getForumApi()
            .setTopPostRecommend(detailApi.dynamic_id, PrefsHelper.getInstance().getSUdid(), 3, 0, 0, "", null, null, null, null, null)
            .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle()).subscribe(subscriber);
    }

    /**
     * Fires loadMoreComments once per item count. Example: with 10 items and row 9 fully visible,
     * lastItemCount becomes 10 and a load starts. Later scrolls at 10 items do nothing until the
     * count changes or onRefresh zeroes it.
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private int lastVisiblePosition, lastItemCount, itemCount;
        private LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            if (rv.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                Logger.log("--------------------------------- lastPosition:" + lastVisiblePosition + "------- itemCount:" + itemCount + "---------lastItemCoun:t" + lastItemCount);
                // Both checks are needed: the last row must be completely visible, and the count
                // must differ from the one that last triggered a load.
                if (lastItemCount != itemCount && lastVisiblePosition == itemCount - 1) {
                    lastItemCount = itemCount;
                    loadMoreComments();
                }
            } else {
                // Any other layout manager only logs a message, so no more replies are loaded by
                // scrolling.
                Logger.log("onLoadMoreListener 只支持 LinearlayoutManager");
            }
        }
    }
}
