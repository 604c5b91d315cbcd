/*
 * Shows one question's detail and its paged answer list, with a bottom bar, a share and moderation
 * popup, and attachment downloads through a bound DownloadFileService. initViews reads the
 * question id from the intent, builds a MultiTypeAdapter over dataSet with one binder per item
 * class, and starts and binds the download service. initData then fetches the detail, and the
 * scroll listener pages in replies through loadMoreReplies. Requests go through
 * ApiClient.getForumApi, run on io and deliver on main, and hand results to helper subscribers
 * that are given this activity and can reach its package-visible fields. Pull-to-refresh, a
 * RESULT_OK from request 99 and GeneralRefreshEvent all rerun initData.
 */
package com.eltevio.xiaonei.faqs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.FAQsRedPacketActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.dgc.entity.api.FAQsReplyInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.GeneralRefreshEvent;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.StringUtils;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.eltevio.dgc.util.share.ShareCallback;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.LoadingDialog;
import selnotia.fileio.FileHelper;
import com.eltevio.xiaonei.dynamic.LoadMoreAdapter;
import com.eltevio.xiaonei.dynamic.LoadMoreEntity;
import com.eltevio.xiaonei.service.DownloadFileService;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;
import selnotia.widget.GalleryPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.eltevio.dgc.util.file.FileNameHelper;
import com.eltevio.xiaonei.common.FileUtils;

/**
 * 问答详情
 */

public class FAQsDetailActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    //刷新布局
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shown by initData with a loading message while the detail request runs.
     */
    LoadingDialog loadingDialog;
    /**
     * Read without a null check by fetchShareUrl, showShareDialog, showMoreMenu, sendOperation,
     * onClick and ActionClickListener, so those paths need it set before they run.
     */
    FAQsInfo faqsInfo;

    //弹出菜单
    GalleryPopupWindow moreMenu;

    //需要刷新
    boolean needRefresh;
    //在加载中
    boolean isLoading;
    //回复列表页码
    int page;
    //是否正在加载更多回复
    boolean loadingMore = false;

    /**
     * Draws each row of dataSet with the binder registered for that row's class in initViews.
     */
    MultiTypeAdapter adapter;
    /**
     * Rows of the list, mixing the question header, answer rows, an empty placeholder and the
     * load-more footer.
     */
    ChannelDataSource dataSet;

    //红包状态
    int packetStatus;
    //底部操作栏（回答、红包），提问者自己看不到
    View bottomBar;
    //已加载的回答数
    int answerCount;
    //详情加载完后提示采纳、认同回答
    boolean showTip;
    /**
     * Anchor view for the more-menu popup.
     */
    private RelativeLayout titleBar;

    /**
     * On API 19 and above the status and navigation bars are tinted before the layout is set.
     */
    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The title colour is used when either call returns true; because of the
            // short-circuit, the dark-icon call runs only when the dark-mode call returns false.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);//设置状态栏的背景色
            } else {
                tintManager.setStatusBarTintResource(R.color.black);//设置状态栏的背景色
            }
        }
        // The layout must be set here, since initViews looks up its views by id.
        setContentView(R.layout.activity_faqs_detail);
    }

    /**
     * Question id taken from the "extra_data" extra; used for the detail and answer requests and
     * passed on to the publish and red-packet screens.
     */
    private String faqsId;

    /**
     * 回复列表
     */
    private RecyclerView recyclerView;

    @Override
    protected void initViews() {
        //一般用来传递qaId
        faqsId = getIntent().getStringExtra("extra_data");
        // A true "extra_data_two" flag shows a one-button notice after a question was just
        // published.
        if (getIntent().getBooleanExtra("extra_data_two", false)) {
            showSingleButtonDialog("问题发布成功，遇到满意的回答，要及时采纳哟，采纳后您和答主都会获得一个随机大红包哦！");
        }
        loadingDialog = new LoadingDialog(this);

        titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        recyclerView = (RecyclerView) findViewById(R.id.rv_faqs_detail);

        // Back handling goes to a separate listener that is given this activity.
        findViewById(R.id.fl_back).setOnClickListener(new DetailBackClickListener(this));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        //下拉刷新
        swipeRefreshLayout.setColorSchemeColors(MainApplication.themeColor);
        // Pull-to-refresh calls onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);

        //初始化数据集合
        dataSet = new ChannelDataSource();
        // The adapter reads dataSet, so items added to dataSet appear once the adapter is
        // notified.
        adapter = new MultiTypeAdapter(dataSet);
        //为不同item类型指定Binder
        FaqDetailAdapter faqDetailAdapter = new FaqDetailAdapter();
        // Attachment download clicks inside the question header go to DownloadClickCallback.
        faqDetailAdapter.setListener(new DownloadClickCallback(this));
        // Every item class put into dataSet needs a binder registered here; four classes are
        // registered.
        adapter.registerBinder(FAQsInfo.class, faqDetailAdapter);

        adapter.registerBinder(FAQsReplyInfo.class, new FAQsReplyAdapter());
        adapter.registerBinder(EmptyHolder.class, new AnswerEmptyAdapter());
        adapter.registerBinder(LoadMoreEntity.class, new LoadMoreAdapter());


        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The cast on the next line relies on DefaultItemAnimator being a SimpleItemAnimator;
        // turning off change animations stops rows from cross-fading when rebound in place.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);

        // Bottom bar views are kept as fields so the subscribers given this activity can update
        // them.
        answerText = (TextView) findViewById(R.id.tv_answer);
        alreadyAnswerText = (TextView) findViewById(R.id.tv_already_answer);
        multiButton = (TextView) findViewById(R.id.tv_multi_button);
        robRedLayout = (LinearLayout) findViewById(R.id.ll_rob_red);
        remainsPacketText = (TextView) findViewById(R.id.tv_remains_packet);
        noPayLayout = (LinearLayout) findViewById(R.id.ll_no_pay);
        bottomBar = findViewById(R.id.ll_bottom_bar);

        // The more button opens the share and moderation popup through MoreMenuClickListener.
        findViewById(R.id.fl_more).setOnClickListener(new MoreMenuClickListener(this));

        // These three buttons share onClick below, which branches on the view id.
        robRedLayout.setOnClickListener(this);
        multiButton.setOnClickListener(this);
        answerText.setOnClickListener(this);

        //加载更多的回复
        recyclerView.setOnScrollListener(new LoadMoreScrollListener());

        // One listener instance serves every attachment action; setAction changes its mode before
        // use.
        actionClickListener = new ActionClickListener();

        //启动并绑定下载服务
        serviceIntent = new Intent(this, DownloadFileService.class);
        // The progress callback and connection are built before binding so the connection exists
        // when the bind completes.
        serviceCallback = createServiceCallback();
        serviceConnection = createServiceConnection();
        // Starting the service before binding keeps it running after unbindService in onDestroy,
        // so a download can continue once this screen is gone.
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * 下载服务的Intent
     */
    private Intent serviceIntent;

    /**
     * Progress listener given this activity so progress can be reflected on screen.
     */
    private DownloadFileService.ProgressListener createServiceCallback() {
        return new DownloadProgressListener(this);
    }

    /**
     * Connection object given this activity; onDestroy passes the same instance to unbindService.
     */
    public ServiceConnection createServiceConnection() {
        return new DownloadServiceConnection(this);
    }

    /**
     * 请求分享地址
     * @param platformName
     * @param silent
     * @param isShowComment
     */
    void fetchShareUrl(final String platformName, final boolean silent, final boolean isShowComment) {
        // Requests a share link for the question's qa_id; doOnSubscribe shows loading through
        // LoadingCallback, and ShareSubscriber receives the three flags unchanged.
        ApiClient.getForumApi().sharePost(PrefsHelper.getInstance().getSId(), null, faqsInfo.qa_id)
                .compose(SchedulerTransformers.ioToMain())
                .doOnSubscribe(new LoadingCallback(FAQsDetailActivity.this))
                .subscribe(new ShareSubscriber(FAQsDetailActivity.this, platformName, silent, isShowComment));
    }

    /**
     * Builds a OnekeyShare request from the question and postUrl, then shows it or first downloads
     * an image for Weibo.
     */
    public void showShareDialog(String platformName, boolean silent, boolean isShowComment, String postUrl) {
        Logger.info("--------------------------------- postUrl: " + postUrl);
        OnekeyShare oks = new OnekeyShare();
        // OnekeyShare gets the negation of the flag: silent true calls setSilent(false), silent
        // false calls setSilent(true).
        oks.setSilent(!silent);
        // A null platformName leaves no platform set on the request.
        if (platformName != null) {
            oks.setPlatform(platformName);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(postUrl);
        //分享直接带网址
        String text = buildShareText(postUrl);
        oks.setText(text);
        // The image is set up to three times and the last one wins: app logo at 100 by 100, then
        // the first img_list entry at 500 by 500, then the first id from img_ids at 500 by 500.
        oks.setImageUrl(ImageUrlBuilder.build(this,
                R.string.comm_cut_img_url,
                getString(R.string.app_logo_id),
                100,
                100,
                false,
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
                "selnotia_gamecommunity"));
        // img_list must be non-null here, since its size is read directly.
        if (faqsInfo.img_list.size() > 0) {
            oks.setImageUrl(ImageUrlBuilder.build(this,
                    R.string.comm_cut_img_url,
                    faqsInfo.img_list.get(0),
                    500,
                    500,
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
                    "selnotia_gamecommunity"));
        }

        // A non-empty first image id overrides both earlier images.
        String deCodeUrls = ResourceStrings.getFirstImageId(faqsInfo.img_ids);
        if (!TextUtils.isEmpty(deCodeUrls)) {
            oks.setImageUrl(ImageUrlBuilder.build(this,
                    R.string.comm_cut_img_url,
                    deCodeUrls,
                    500,
                    500,
                    false,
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
                    "selnotia_gamecommunity"));
        }

        // Weibo keeps its default share type; every other platform is set to share a web page.
        if (!SinaWeibo.NAME.equals(platformName)) {
            //分享类型设为网页
            oks.setShareType(Platform.SHARE_WEBPAGE);
        }

        //url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(postUrl);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(text);
        //site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        //siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(postUrl);

        oks.setVenueName(getString(R.string.app_name));
        //分享信息中的描述信息
        oks.setVenueDescription(getString(R.string.app_desc));

        // A latitude or longitude that is null or not a number throws here and is swallowed,
        // leaving the location unset (a failing longitude keeps an already set latitude).
        try {
            oks.setLatitude(Float.parseFloat(PrefsHelper.getInstance().getLatitude()));
            oks.setLongitude(Float.parseFloat(PrefsHelper.getInstance().getLongitude()));
        } catch (Exception e) {

        }

        //设置分享后的监听器
        oks.setCallback(new ShareCallback(FAQsDetailActivity.this));
        //设置新浪微博对文字与图片的编辑
        oks.setShareContentCustomizeCallback(new SinaShareCustomizer(this));

        // 启动分享GUI
        if (SinaWeibo.NAME.equals(platformName) && faqsInfo.img_list.size() > 0) {
            //获取图片资源文件
            Glide.with(getApplicationContext())
                    .load(ImageUrlBuilder.build(this,
                            R.string.comm_cut_img_url,
                            faqsInfo.img_list.get(0),
                            500,
                            500,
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
            // Every case except Weibo with an image opens the share UI now; that case hands oks to
            // ShareImageTarget, which runs after Glide has downloaded the first image.
            oks.show(this);
        }
    }

    /**
     * 构建分享的内容
     * @param postUrl
     * @return
     */
    private String buildShareText(String postUrl) {
        // Builds the share text from the question content and the url; postUrl must be non-null
        // and no longer than 138 characters, since the cut index is 138 minus its length.
        String text = "";
        // A null faqsInfo or empty content leaves the text empty, so the source note below is
        // appended.
        if (faqsInfo != null && !TextUtils.isEmpty(faqsInfo.content)) {
            text += faqsInfo.content;
            // Trimming happens before the length test, so content of only spaces counts as empty.
            text = text.trim();
        }
        //内容少于两个字符时附加来源说明
        text = StringUtils.removeHtmlTags(
                text.length() < 2 ? text + String.format(getString(R.string.oc_posts_details_share_from),
                        getString(R.string.app_name)) : text
        );

        //按网址的长度截断内容
        text = (text != null && text.length() > 138 - postUrl.length()) ?
                text.substring(0, 138 - postUrl.length()) + " " + postUrl
                : (text == null) ? null : (text + " " + postUrl);
        // With a 40-character url the content limit is 98: 120 characters of content become their
        // first 98 plus a space and the url, 139 characters in all, while 50 characters stay whole
        // and give 91.
        return text;
    }

    /**
     * 初始化分享界面的数据
     */
    private void initShareMenu() {
        // Six share labels; the icons array below pairs with it by index, so reordering one needs
        // the same change in the other.
        String[] names = new String[]{getString(R.string.xn_friend_circle), getString(R.string.xn_wechat_friend),
                getString(R.string.xn_qq_zone), getString(R.string.xn_qq_friend), getString(R.string.xn_wei_bo),
                getString(R.string.more),};

        Integer[] icons = new Integer[]{R.drawable.share_friend_ship, R.drawable.share_wechat, R.drawable.share_q_zone,
                R.drawable.share_qq, R.drawable.share_weibo, R.drawable.share_more_info};
        List<ItemEntity> array = new ArrayList<>();
        for (int i = 0; names.length > i; ++i) {
            ItemEntity itemEntity = new ItemEntity();
            itemEntity.setItemName(names[i]);
            itemEntity.setDrawableId(icons[i]);
            array.add(itemEntity);
        }

        // moreMenu must already exist; showMoreMenu creates it just before calling this method.
        moreMenu.updateTopItems(array);
        moreMenu.setTopItemClickListener(new DetailSharePlatformListener(this));
    }

    /**
     * 展示更多的菜单
     */
    public void showMoreMenu() {
        // A new popup is built on every call, so labels always reflect the current is_hot and
        // is_top values.
        moreMenu = new GalleryPopupWindow(this, 1);
        initShareMenu();
        String[] menuOptions = getResources().getStringArray(R.array.oc_faqs_details_more);

        // LinkedHashMap keeps insertion order, so the menu shows items in the order added; two
        // equal labels would collapse into one item.
        Map<String, Integer> items = new LinkedHashMap<>();

        // Permission level from prefs: -1 gets only the fourth entry; -2 or 0 get recommend, top,
        // delete and the fourth entry; any other value gets delete and the fourth entry.
        int type = PrefsHelper.getInstance().getSPm();
        if (type != -1) {
            if (type == -2 || type == 0) {
                // Entries 0 and 1 are overwritten with labels matching the current state, and the
                // altered array goes to DetailMenuItemListener.
                menuOptions[0] = faqsInfo.is_hot ? getString(R.string.xn_cancel_recommendation) : getString(R.string.xn_recommendation);
                items.put(menuOptions[0], R.drawable.post_details_recommend_ico);

                menuOptions[1] = faqsInfo.is_top ? getString(R.string.xn_cancel_top_recommended) : getString(R.string.xn_top_recommended);
                items.put(menuOptions[1], R.drawable.post_details_top_recommend_ico);
            }
            items.put(menuOptions[2], R.drawable.post_details_del);
        }
        items.put(menuOptions[3], R.drawable.post_details_re);
        moreMenu.addItemsFromMap(items);

        moreMenu.setBottomItemClickListener(new DetailMenuItemListener(this, menuOptions));

        // The popup opens anchored to the title bar.
        moreMenu.showAt(titleBar);
    }

    /**
     * 问答推荐
     * @param isHot
     */
    void toggleHot(boolean isHot) {
        // The subscriber receives isHot so it knows which request was sent.
        updateHotState(isHot, new RecommendSubscriber(this, isHot));
    }

    /**
     * 展示删除对话框
     */
    void showDeleteDialog() {
        // Only the positive button acts, through DetailDialogOkListener; the negative button has
        // no listener and just closes the dialog.
        new AlertDialog.Builder(FAQsDetailActivity.this)
                .setTitle(getString(R.string.oc_dynamic_delete_ensure))
                .setMessage(getString(R.string.oc_delete_warning))
                .setPositiveButton(getString(R.string.oc_delete), new DetailDialogOkListener(this))
                .setNegativeButton(getString(R.string.oc_cancel), null)
                .create()
                .show();
    }

    final void deleteFaqs() {
        // Sends the fixed operation below with TopSubscriber handling the result.
        requestOperation(new TopSubscriber(this));
    }

    /**
     * 置顶
     * @param subscriber
     */
    protected void requestOperation(ApiSubscriber<ResultApi> subscriber) {
        // Always sends operation 4, ext "zd" and issue type 1.
        sendOperation(4, "zd", 1, subscriber);
    }

    private void sendOperation(int operation, String ext1, int issueType, ApiSubscriber<ResultApi> subscriber) {
        // The last argument flips the current top state: is_top true sends 0, false sends 1.
        ApiClient.getForumApi().sortTopPost(faqsInfo.qa_id,
                PrefsHelper.getInstance().getSUdid(),
                operation,
                ext1,
                issueType,
                (faqsInfo.is_top ? 0 : 1))
                .compose(SchedulerTransformers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * 设置问题的推荐与否
     * @param isHot
     * @param subscriber
     */
    protected void updateHotState(boolean isHot, ApiSubscriber<ResultApi> subscriber) {
        // true goes to the cancelHot request, false to the setTopPostRecommend request.
        if (isHot) {
            recommendFaqs(subscriber);
        } else {
            setTopRecommend(subscriber);
        }
    }

    /**
     * 用户问答推荐 或取消推荐
     * @param subscriber
     */
    private void recommendFaqs(ApiSubscriber<ResultApi> subscriber) {
        // Calls cancelHot with the question id, the device id from prefs, 0 and 4.
        ApiClient.getForumApi().cancelHot(faqsInfo.qa_id,
                PrefsHelper.getInstance().getSUdid(),
                0,
                4)
                .compose(SchedulerTransformers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * 设置推荐
     * @param subscriber
     */
    private void setTopRecommend(ApiSubscriber<ResultApi> subscriber) {
        // Sends type 4, two zeros, an empty string and five nulls along with the question and
        // device ids.
        ApiClient.getForumApi().setTopPostRecommend(faqsInfo.qa_id,
                PrefsHelper.getInstance().getSUdid(),
                4,
                0,
                0,
                "",
                null,
                null,
                null,
                null,
                null)
                .compose(SchedulerTransformers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(subscriber);
    }


    //------------------------红包处理------------------------

    /**
     * 红包剩余个数
     */
    TextView remainsPacketText;
    TextView alreadyAnswerText;
    TextView statusText;
    /**
     * 抢红包按钮
     */
    LinearLayout robRedLayout;
    LinearLayout noPayLayout;

    /**
     * 获取红包详情
     */
    final void loadRedPacketStatus() {
        // Sends deleteQa for the current question and hands the result to DeleteSubscriber.
        ApiClient.getForumApi().deleteQa(faqsInfo.qa_id)
                .compose(SchedulerTransformers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new DeleteSubscriber(this));
    }

    /**
     * 获取回复列表
     */
    final void loadMoreReplies() {
        // loadingMore is set here and not cleared in this class, so later calls do nothing until
        // it is reset elsewhere; each request asks for page page with 15 answers.
        if (!loadingMore) {
            loadingMore = true;
            ApiClient.getForumApi().getAnswerList(faqsId,
                    page,
                    15)
                    .compose(SchedulerTransformers.ioToMain())
                    .compose(bindToLifecycle())
                    .subscribe(new AnswerListSubscriber(this));
        }
    }


    /**
     * Exposes the loaded question to helper classes.
     */
    public FAQsInfo getFaqsInfo() {
        return faqsInfo;
    }

    @Override
    protected void initData() {
        // isLoading is raised before the request so other code can tell a load is running.
        loadingDialog.showLoading("正在加载中...");
        isLoading = true;
        ApiClient.getForumApi().getQaDetail(faqsId)
                .compose(SchedulerTransformers.ioToMain())
                .compose(bindToLifecycle())
                .subscribe(new DetailInfoSubscriber(this));
    }

    @Override
    public void onRefresh() {
        // The pull spinner is stopped at once; the loading dialog from initData shows progress
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        initData();
    }


    /**
     * 回答按钮
     */
    TextView answerText;
    /**
     * 问答相关按钮
     */
    TextView multiButton;

    @Override
    public void onClick(View v) {
        // Without a session id every button leads to login and nothing else happens.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getSId())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tv_multi_button: {
                    // packetStatus 1 or 2 opens the answer editor; 0 opens the red-packet screen
                    // with need_pay_money.
                    switch (packetStatus) {
                        //任务报名
                        case 1:
                        //发布回答
                        case 2:
                            intent.setClass(this, PublishFAQsActivity.class);
                            intent.putExtra("extra_data", faqsId);
                            intent.putExtra("extra_data_two", faqsInfo.content);
                            intent.putExtra("TYPE_PUBLISH", 1);
                            break;
                        //0 没钱 不能报名！
                        case 0:
                            intent.setClass(this, FAQsRedPacketActivity.class);
                            intent.putExtra("extra_money", faqsInfo.need_pay_money);
                            intent.putExtra("extra_qa_id", faqsId);
                            intent.putExtra("extra_show_type", 0);
                            break;
                        default:
                            break;

                    }
                    break;
                }
                //抢红包
                case R.id.ll_rob_red: {
                    // Same editor extras as the answer button: question id, question text and
                    // publish type 1.
                    intent.setClass(FAQsDetailActivity.this, PublishFAQsActivity.class);
                    intent.putExtra("extra_data", faqsId);
                    intent.putExtra("extra_data_two", faqsInfo.content);
                    intent.putExtra("TYPE_PUBLISH", 1);
                }
                break;

                //回答按钮
                case R.id.tv_answer: {
                    intent.setClass(FAQsDetailActivity.this, PublishFAQsActivity.class);
                    intent.putExtra("extra_data", faqsId);
                    intent.putExtra("extra_data_two", faqsInfo.content);
                    intent.putExtra("TYPE_PUBLISH", 1);
                }
                break;
            }
            // Request code 99 is matched in onActivityResult so a finished child screen reloads
            // this one.
            startActivityForResult(intent, 99);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 99 reloads; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 99:
                    onRefresh();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


        // unbindService throws IllegalArgumentException when the connection is not bound, so it is
        // wrapped.
        try {
            unbindService(serviceConnection);
            serviceConnection = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The service's progress listener is cleared so it stops calling into this destroyed
        // screen, then the binder is released.
        if (downloadServiceBinder != null) {
            statusText = null;
            DownloadFileService service = downloadServiceBinder.getService();
            if (service != null) {
                service.setProgressListener(null);
            }
            downloadServiceBinder.release();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GeneralRefreshEvent event) {
        // Every event reloads the detail; type 0 also sets needRefresh.
        onRefresh();
        if (event.type == 0) {
            needRefresh = true;
        }
    }

    /**
     * 只有一个关闭按钮的窗口
     */
    final void showSingleButtonDialog(String smsCode) {
        // The string passed as smsCode is the message text handed to DialogViewBinder; initViews
        // passes the publish notice.
        new AuthPhoneDialog()
                .setLayoutId(R.layout.dialog_single_button)
                .setViewBinder(new DialogViewBinder(this, smsCode))
                .show(getSupportFragmentManager(), "dialog_single_button");
    }

//------------------------下载附件的服务------------------------

    private ServiceConnection serviceConnection;
    /**
     * Null until the service connection supplies it; onDestroy checks for null,
     * ActionClickListener does not.
     */
    DownloadFileService.DownloadBinder downloadServiceBinder;
    DownloadFileService.ProgressListener serviceCallback;
    ActionClickListener actionClickListener;

    /**
     * Carries out one attachment action chosen by setAction: -1 pauses, -3 does nothing, -4 opens
     * the saved file, 0 or more starts a download; other negative values do nothing.
     */
    class ActionClickListener implements View.OnClickListener {
        private String dataString;
        private int action;

        public void setAction(int i, String data) {
            this.action = i;
            this.dataString = data;
        }

        @Override
        public void onClick(View v) {

            if (v.getTag() != null) {
                // A tag on the clicked view overrides the key given to setAction; the tag must be
                // a String or the cast throws.
                dataString = (String) v.getTag();
            }

            if (action == -1) {
                downloadServiceBinder.pauseDownload(dataString);
            } else if (action == -3) {
                //不处理
            } else if (action == -4) {
                FileHelper fileHelper = FileHelper.create(FAQsDetailActivity.this);
                try {
                    // Keys are built from the suffix: a key "2" reads "file_name_2" and
                    // "file_md5_2" from file_info.
                    String fileName = faqsInfo.file_info.get("file_name_" + dataString);
                    String fileMd5 = faqsInfo.file_info.get("file_md5_" + dataString);
                    // Files are saved under the download directory in a subfolder named by the
                    // device id from prefs.
                    String fullfile = FileNameHelper.getSavePath(fileName, FileUtils.getDownloadDir() + File.separator + PrefsHelper.getInstance().getSUdid());

                    Logger.debug("当前打开文件=====" + fullfile);
                    File f = new File(fullfile);


                    // A missing file and any exception while resolving it both give the same
                    // open-error toast.
                    if (!f.exists()) {
                        Toast.makeText(FAQsDetailActivity.this, R.string.oc_open_error, Toast.LENGTH_SHORT).show();
                    } else {
                        fileHelper.openFile(FAQsDetailActivity.this, f);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(FAQsDetailActivity.this, R.string.oc_open_error, Toast.LENGTH_SHORT).show();
                }
            } else if (action >= 0) {
                // Any action 0 or above starts the download for the key.
                downloadServiceBinder.startDownload(dataString);
            }

        }
    }

    /**
     * 加载更多问答
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        /**
         * 最后一个完全可见的item的位置
         */
        private int lastVisiblePosition;

        /**
         * 当前RecyclerView类型
         */
        private LinearLayoutManager layoutManager;

        /**
         * Item count when the last load was triggered; -1 lets the very first check pass.
         */
        private int lastLoadedCount = -1;

        private int itemCount;

        /**
         * Loads more when the last completely visible row is the last row and the count differs
         * from the last trigger; with 17 rows and row 16 fully shown it loads and stores 17, and
         * further scrolling does nothing until the count changes.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                Logger.debug("itemCount==" + itemCount + "lastPosition==" + lastVisiblePosition);
                if (lastLoadedCount != itemCount && lastVisiblePosition == itemCount - 1) {
                    lastLoadedCount = itemCount;
                    loadMoreReplies();
                }
            } else {
                // Other layout managers only log and never load more.
                Logger.info("onLoadMoreListener 只支持 LinearlayoutManager");
            }
        }


    }

}
