/*
 * Shows a paged, pull-to-refresh list of posts for one navigation category taken from the
 * launching intent, with a publish button that leads through server checks to a composer screen.
 * The category's n_name drives the button label, which channel entry of a check response is used,
 * and which composer buildPostIntent opens. Publishing goes requestPostStatus, then showTipDialog,
 * then requestTopStatus and possibly showCheckDialog, each step started by a server reply or a
 * dialog button. Paging state pageIndex and isRefresh is shared between onRefresh, onLoadMore and
 * the response handler in requestList.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.business.PostGoodsActivity;
import com.eltevio.dgc.channel.date.PostDateActivity;
import com.eltevio.dgc.channel.file.PostFileActivity;
import com.eltevio.dgc.channel.fm.PostFmActivity;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.entity.api.CanPostStatusApi;
import com.eltevio.dgc.entity.api.DynamicCheckApi;
import com.eltevio.dgc.entity.api.MainRecommended;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.eltevio.xiaonei.littilevideo.videoupload.activity.ChoosePublishTypeActivity;
import com.waychel.tools.util.StatusBarTintManager;
import com.waychel.tools.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

public class SingularityDetailActivity extends BaseFragmentActivity implements XListView.OnRefreshListener {
    XListView listView;
    RecommendPostsAdapter adapter;
    /**
     * Zero-based page to request next: reset to 0 by onRefresh and advanced only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    int pageIndex;
    /**
     * True while the pending request came from onRefresh, which makes the response replace the
     * rows and stop the refresh header; false appends and stops the load-more footer.
     */
    boolean isRefresh;
    private String url;
    TextView publishText;
    /**
     * Read once in initViews and dereferenced by every later step, so the launching intent must
     * carry it under "extra_data".
     */
    AppNavigationApi.NavigationType navigationType;

    @Override
    protected void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager statusBarTintManager = new StatusBarTintManager(this);
            statusBarTintManager.setStatusBarTintEnabled(true);
            statusBarTintManager.setNavigationBarTintEnabled(true);
            // The || short-circuits, so setStatusBarDarkIcon is only tried when
            // setStatusBarDarkMode returns false; if both fail the status bar is tinted black
            // because light icons are assumed.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                statusBarTintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                statusBarTintManager.setStatusBarTintResource(R.color.black);
            }
        }
        setContentView(R.layout.activity_singularity_detail);
    }

    @Override
    protected void initViews() {
        // A launch without this parcelable leaves navigationType null and the switch below throws,
        // so callers must always supply it.
        navigationType = getIntent().getParcelableExtra("extra_data");

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        publishText = (TextView) findViewById(R.id.tv_publish);

        // Only these nine category names get a label; any other name keeps the layout's default
        // text on the button.
        switch (navigationType.n_name) {
            case "图文":
                publishText.setText("发图文");
                break;
            case "短视频":
                publishText.setText("拍摄");
                break;
            case "小买卖":
                publishText.setText("发商品");
                break;
            case "约服务":
                publishText.setText("发服务");
                break;
            case "FM音频":
                publishText.setText("发音频");
                break;
            case "付费文件":
                publishText.setText("发文件");
                break;
            case "问答":
                publishText.setText("发问答");
                break;
            case "付费知识":
                publishText.setText("发知识");
                break;
            case "动态":
                publishText.setText("发动态");
                break;
        }
        publishText.setOnClickListener(v -> {
            String vip = "" + PrefsHelper.getInstance().getAppVip();
            if (v.getTag() != null && "selnotia.gamecommunity".equals("selnotia.open")) {
                requestPostStatus(0);
            } else if (v.getTag() != null && (TextUtils.isEmpty(vip) || Integer.parseInt(vip) == 0)) {
                String content = "开通会员之后才可以" + navigationType.n_name + "发布权限，快去开通会员吧";
                showTipDialog("温馨提示", content, 0);
            } else {
                // Going straight in with canPost 1 opens the composer as soon as the check
                // succeeds.
                requestPostStatus(1);
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(navigationType.n_name);
        listView = (XListView) findViewById(R.id.x_list_view);
        adapter = new RecommendPostsAdapter(this);
        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem + visibleItemCount is one past the last visible row: first 2
                // with 4 visible gives 6 and shows the label, first 1 with 4 visible gives 5 and
                // hides it.
                if (firstVisibleItem + visibleItemCount > 5) {
                    ((TextView) findViewById(R.id.tv_top)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.tv_top)).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Concatenates the resource base, the udid and the category name with no separators
        // between them.
        url = getString(R.string.huashuo_main_tj_post_url) + PrefsHelper.getInstance().getSUdid() + navigationType.n_name;
        // The first load runs with pageIndex 0 and isRefresh false, so its rows are appended to
        // the empty adapter and stopLoadMore ends the footer state.
        requestList();
    }

    final void showPublishDialog() {
        new AuthPhoneDialog()
                .setLayoutId(R.layout.dialog_single_button)
                .setViewBinder((v, dialog) -> {
                    // The single button opens PhoneActivity and then closes the dialog.
                    startActivity(new Intent(this, com.eltevio.dgc.activity.phone.PhoneActivity.class));
                    dialog.dismiss();
                })
                .show(getSupportFragmentManager(), "dialog_single_button");
    }

    /**
     * canPost 1 opens the composer for the category's channel once ret is 0; canPost 0 instead
     * shows the server message in a type 1 tip dialog, whose button continues with
     * requestTopStatus(0). A nonzero ret shows the message as type 0, whose button retries with
     * canPost 1.
     */
    private void requestPostStatus(int canPost) {
        ApiClient.getMainApi().addPostCheck(PrefsHelper.getInstance().getSUdid())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle()).subscribe(new NullOnErrorHandleSubscriber<CanPostStatusApi>() {
            @Override
            public void onNext(CanPostStatusApi canPostStatusApi) {
                // Each case picks the channel for its category; goods, file and QA carry a list
                // whose first entry is used, so those responses need at least one entry.
                if (canPostStatusApi.ret == 0) {
                    switch (navigationType.n_name) {
                        case "图文":
                            if (canPost == 1){
                                startActivity(buildPostIntent(canPostStatusApi.getPic_info()));
                            }else {
                                if (!TextUtils.isEmpty(canPostStatusApi.getMessage())){
                                    // service_import_flag 1 selects the "主动提醒" title and any other
                                    // value "温馨提示"; an empty message shows no dialog at all, so
                                    // the flow simply stops.
                                    showTipDialog(canPostStatusApi.getService_import_flag() == 1?"主动提醒":"温馨提示",canPostStatusApi.getMessage(),1);
                                }
                            }
                            break;
                        case "短视频":
                            if (canPost == 1){
                                startActivity(buildPostIntent(canPostStatusApi.getVideo_info()));
                            }else {
                                if (!TextUtils.isEmpty(canPostStatusApi.getMessage())){
                                    showTipDialog(canPostStatusApi.getService_import_flag() == 1?"主动提醒":"温馨提示",canPostStatusApi.getMessage(),1);
                                }
                            }
                            break;
                        case "小买卖":
                            if (canPost == 1){
                                startActivity(buildPostIntent((Channel) ((ArrayList)canPostStatusApi.getGoods_info().list).get(0)));
                            }else {
                                if (!TextUtils.isEmpty(canPostStatusApi.getMessage())){
                                    showTipDialog(canPostStatusApi.getService_import_flag() == 1?"主动提醒":"温馨提示",canPostStatusApi.getMessage(),1);
                                }
                            }
                            break;
                        case "约服务":
                            if (canPost == 1){
                                startActivity(buildPostIntent(canPostStatusApi.getService_info()));
                            }else {
                                if (!TextUtils.isEmpty(canPostStatusApi.getMessage())){
                                    showTipDialog(canPostStatusApi.getService_import_flag() == 1?"主动提醒":"温馨提示",canPostStatusApi.getMessage(),1);
                                }
                            }
                            break;
                        case "FM音频":
                            if (canPost == 1){
                                startActivity(buildPostIntent(canPostStatusApi.getAudio_info()));
                            }else {
                                if (!TextUtils.isEmpty(canPostStatusApi.getMessage())){
                                    showTipDialog(canPostStatusApi.getService_import_flag() == 1?"主动提醒":"温馨提示",canPostStatusApi.getMessage(),1);
                                }
                            }
                            break;
                        case "付费文件":
                            if (canPost == 1){
                                startActivity(buildPostIntent((Channel) ((ArrayList)canPostStatusApi.getFile_info().list).get(0)));
                            }else {
                                if (!TextUtils.isEmpty(canPostStatusApi.getMessage())){
                                    showTipDialog(canPostStatusApi.getService_import_flag() == 1?"主动提醒":"温馨提示",canPostStatusApi.getMessage(),1);
                                }
                            }
                            break;
                        case "问答":
                            if (canPost == 1){
                                startActivity(buildPostIntent((Channel) ((ArrayList)canPostStatusApi.getQa_info().list).get(0)));
                            }else {
                                if (!TextUtils.isEmpty(canPostStatusApi.getMessage())){
                                    showTipDialog(canPostStatusApi.getService_import_flag() == 1?"主动提醒":"温馨提示",canPostStatusApi.getMessage(),1);
                                }
                            }
                            break;
                        case "付费知识":
                            if (canPost == 1){
                                startActivity(buildPostIntent(canPostStatusApi.getSpecial_column_info()));
                            }else {
                                if (!TextUtils.isEmpty(canPostStatusApi.getMessage())){
                                    showTipDialog(canPostStatusApi.getService_import_flag() == 1?"主动提醒":"温馨提示",canPostStatusApi.getMessage(),1);
                                }
                            }
                            break;
                        case "动态":
                            if (canPost == 1){
                                startActivity(buildPostIntent(canPostStatusApi.getLongtext_info()));
                            }else {
                                if (!TextUtils.isEmpty(canPostStatusApi.getMessage())){
                                    showTipDialog(canPostStatusApi.getService_import_flag() == 1?"主动提醒":"温馨提示",canPostStatusApi.getMessage(),1);
                                }
                            }
                            break;
                    }
                }else {
                    // A nonzero ret always shows the message with type 0, so pressing the button
                    // retries this check with canPost 1.
                    showTipDialog("温馨提示",canPostStatusApi.getMessage(),0);
                }
            }
        });
    }

    /**
     * The button dismisses first and then chains on by type: 0 calls requestPostStatus(1) to open
     * the composer, any other value calls requestTopStatus(0) to check the K-coin cost.
     */
    final void showTipDialog(String title,String context,int type){
        new AuthPhoneDialog()
                .setLayoutId(R.layout.dialog_single_button)
                .setViewBinder((v, dialog) -> {
                    dialog.setTitleAndContent(title,context).setRightButton("继续发布",rightBtn -> {
                        dialog.dismiss();
                        if (type == 0){
                            requestPostStatus(1);
                        }else {
                            requestTopStatus(0);
                        }
                    });
                })
                .show(getSupportFragmentManager(), "dialog_single_button");
    }

    /**
     * open 1 opens PayWeChatConfirmationActivity with "open_top"; showTipDialog passes 0, which
     * runs the per-category cost check below.
     */
    private void requestTopStatus(int open) {
        ApiClient.getMainApi().getTopStatus(PrefsHelper.getInstance().getSUdid())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle()).subscribe(new NullOnErrorHandleSubscriber<CanPostStatusApi>() {
            @Override
            public void onNext(CanPostStatusApi api) {
                if (api.ret == 0) {
                    if (open == 1) {
                        startActivity(new Intent(SingularityDetailActivity.this, PayWeChatConfirmationActivity.class).putExtra("data", "open_top"));
                    } else {
                        switch (navigationType.n_name) {
                            case "图文":
                                // An empty or "0" k_coin means posting is free and the composer
                                // opens directly; a value such as "5" instead shows
                                // showCheckDialog asking for 5 K coins. A non-empty k_coin must be
                                // numeric or parseInt throws.
                                if (TextUtils.isEmpty(api.getPic_info().getK_coin()) || Integer.parseInt(api.getPic_info().getK_coin()) == 0 ){
                                    startActivity(buildPostIntent(api.getPic_info()));
                                }else {
                                    // Wraps the udid, the channel, its id and the category name so
                                    // showCheckDialog can build its price text and reopen the same
                                    // composer on confirm.
                                    showCheckDialog(new DynamicCheckApi("动态",PrefsHelper.getInstance().getSUdid(),api.getPic_info().getChannel_id(),
                                            api.getPic_info(),navigationType.n_name));
                                }
                                break;
                            case "短视频":
                                if (TextUtils.isEmpty(api.getVideo_info().getK_coin()) || Integer.parseInt(api.getVideo_info().getK_coin()) == 0 ){
                                    startActivity(buildPostIntent(api.getVideo_info()));
                                }else {
                                    showCheckDialog(new DynamicCheckApi("动态",PrefsHelper.getInstance().getSUdid(),api.getVideo_info().getChannel_id(),
                                            api.getVideo_info(),navigationType.n_name));
                                }
                                break;
                            case "小买卖":
                                // For list-based categories the first entry's k_coin decides, so
                                // the list must not be empty.
                                if (TextUtils.isEmpty(api.getGoods_info().list.get(0).getK_coin()) || Integer.parseInt(api.getGoods_info().list.get(0).getK_coin()) == 0 ){
                                    startActivity(buildPostIntent((Channel) ((ArrayList)api.getGoods_info().list).get(0)));
                                }else {
                                    showCheckDialog(new DynamicCheckApi("动态",PrefsHelper.getInstance().getSUdid(),api.getGoods_info().list.get(0).getChannel_id(),
                                            (Channel) ((ArrayList)api.getGoods_info().list).get(0),navigationType.n_name));
                                }
                                break;
                            case "约服务":
                                if (TextUtils.isEmpty(api.getService_info().getK_coin()) || Integer.parseInt(api.getService_info().getK_coin()) == 0 ){
                                    startActivity(buildPostIntent(api.getService_info()));
                                }else {
                                    showCheckDialog(new DynamicCheckApi("动态",PrefsHelper.getInstance().getSUdid(),api.getService_info().getChannel_id(),
                                            api.getService_info(),navigationType.n_name));
                                }
                                break;
                            case "FM音频":
                                if (TextUtils.isEmpty(api.getAudio_info().getK_coin()) || Integer.parseInt(api.getAudio_info().getK_coin()) == 0 ){
                                    startActivity(buildPostIntent(api.getAudio_info()));
                                }else {
                                    showCheckDialog(new DynamicCheckApi("动态",PrefsHelper.getInstance().getSUdid(),api.getAudio_info().getChannel_id(),
                                            api.getAudio_info(),navigationType.n_name));
                                }
                                break;
                            case "付费文件":
                                if (TextUtils.isEmpty(api.getFile_info().list.get(0).getK_coin()) || Integer.parseInt(api.getFile_info().list.get(0).getK_coin()) == 0 ){
                                    startActivity(buildPostIntent((Channel) ((ArrayList)api.getFile_info().list).get(0)));
                                }else {
                                    showCheckDialog(new DynamicCheckApi("动态",PrefsHelper.getInstance().getSUdid(),api.getFile_info().list.get(0).getChannel_id(),
                                            (Channel) ((ArrayList)api.getFile_info().list).get(0),navigationType.n_name));
                                }
                                break;
                            case "问答":
                                if (TextUtils.isEmpty(api.getQa_info().list.get(0).getK_coin()) || Integer.parseInt(api.getQa_info().list.get(0).getK_coin()) == 0 ){
                                    startActivity(buildPostIntent((Channel) ((ArrayList)api.getQa_info().list).get(0)));
                                }else {
                                    showCheckDialog(new DynamicCheckApi("动态",PrefsHelper.getInstance().getSUdid(),api.getQa_info().list.get(0).getChannel_id(),
                                            (Channel) ((ArrayList)api.getQa_info().list).get(0),navigationType.n_name));
                                }
                                break;
                            case "付费知识":
                                if (TextUtils.isEmpty(api.getSpecial_column_info().getK_coin()) || Integer.parseInt(api.getSpecial_column_info().getK_coin()) == 0 ){
                                    startActivity(buildPostIntent(api.getSpecial_column_info()));
                                }else {
                                    showCheckDialog(new DynamicCheckApi("动态",PrefsHelper.getInstance().getSUdid(),api.getSpecial_column_info().getChannel_id(),
                                            api.getSpecial_column_info(),navigationType.n_name));
                                }
                                break;
                            case "动态":
                                if (TextUtils.isEmpty(api.getLongtext_info().getK_coin()) || Integer.parseInt(api.getLongtext_info().getK_coin()) == 0 ){
                                    startActivity(buildPostIntent(api.getLongtext_info()));
                                }else {
                                    showCheckDialog(new DynamicCheckApi("动态",PrefsHelper.getInstance().getSUdid(),api.getLongtext_info().getChannel_id(),
                                            api.getLongtext_info(),navigationType.n_name));
                                }
                                break;
                        }
                    }
                } else {
                    // A nonzero ret shows a type 1 dialog again, so its button repeats this same
                    // cost check.
                    showTipDialog("温馨提示",api.getMessage()+"" ,1);
                }
            }
        });
    }

    /**
     * Every intent carries "page" and the channel under "pindao_info"; the category name or the
     * channel's k_status picks the target, and a status outside the switch leaves the intent with
     * no target class.
     */
    private Intent buildPostIntent(final Channel channel) {
        Intent postIntent = new Intent();
        postIntent.putExtra("page", "section_main");
        postIntent.putExtra("pindao_info", channel);
        // Index into this fixed list becomes the publish type: "小买卖" 0, "图文" 1, "付费文件" 2, "付费知识"
        // 3; other names give -1 and fall through to the status switch.
        int publishType = java.util.Arrays.asList("小买卖", "图文", "付费文件", "付费知识").indexOf(navigationType.n_name);
        if (publishType >= 0) {
            return postIntent.setClass(this, ChoosePublishTypeActivity.class).putExtra("extra_data", publishType);
        }
        // Maps k_status to a composer: 0, 1 and 8 share PostedNewActivity, pairs 32/64, 128/2048
        // and 1024/8192 share one screen each, and 2 and 4 add their own extras.
        switch (channel.getK_status()) {
            case 0:
            case 1:
            case 8:
                postIntent.setClass(this, PostedNewActivity.class);
                break;
            case 2:
                postIntent.setClass(this, PicCirclePostActivity.class);
                // The picture composer is told action 2 through this extra.
                postIntent.putExtra("activity_action", 2);
                break;
            case 4:
                postIntent.setClass(this, PostFmActivity.class);
                // The audio composer also needs the channel's kind_id.
                postIntent.putExtra("kind_id", channel.getKind_id());
                break;
            case 32:
            case 64:
                postIntent.setClass(this, TradePostActivity.class);
                break;
            case 128:
            case 2048:
                postIntent.setClass(this, ChannelMainActivity.class);
                // Opens the channel's main page with a "from" marker and kind_id instead of a
                // composer.
                postIntent.putExtra("from", "_section_fragment");
                postIntent.putExtra("kind_id", channel.getKind_id());
                break;
            case 256://约服务
                postIntent.setClass(this, PostDateActivity.class);
                break;
            case 512://小买卖
                postIntent.setClass(this, PostGoodsActivity.class);
                break;
            case 1024:
            case 8192:
                postIntent.setClass(this, PostFileActivity.class);
                break;
            default:
                break;
        }
        return postIntent;
    }

    /**
     * Two-button confirm showing the category name and the K-coin price; the right button
     * dismisses and opens the composer only when publishType equals "动态", the left one just
     * dismisses.
     */
    private void showCheckDialog(DynamicCheckApi info) {
        new AuthPhoneDialog()
                .setLayoutId(R.layout.dialog_two_button)
                .setViewBinder((v, dialog) -> {
                    dialog.setContentAndRightButton(info.sidebar_name+"发布权限需与动态一直搭配使用，权限费用与"+info.sidebar_name+"权限一致，本次需要"+
                            info.k_coin+"个K币，是否继续？","继续发布",R.drawable.dialog_right_button_bg,rightBtn -> {
                        dialog.dismiss();
                        if (info.publishType.equals("动态")) {
                            startActivity(buildPostIntent(info.channel));
                        }
                    }).setLeftButton("暂不开通",R.drawable.dialog_left_button_bg,leftBtn -> dialog.dismiss());
                })
                .show(getSupportFragmentManager(), "dialog_single_button");
    }

    /**
     * Requests 15 rows per page at pageIndex for the category's type, vip and n_value; the
     * response handler updates paging state and the list.
     */
    private void requestList() {
        ApiClient.getForumApi().getNavigationList(PrefsHelper.getInstance().getAppKind(), true, "yes", "yes", "navigation",
                navigationType.type, navigationType.vip, navigationType.n_value, pageIndex, 15)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new NullOnErrorHandleSubscriber<AppNavigationApi.NavigationList>() {
                    @Override
                    public void onNext(AppNavigationApi.NavigationList navigationList) {
                        // Only a successful response with a global block advances pageIndex, so
                        // error codes leave the page unchanged for the next attempt.
                        if (navigationList.error_code == 0 && navigationList.global != null) {
                            pageIndex++;
                            // Load-more stays enabled until the server's page_index reaches
                            // page_all; for example page 3 of 3 turns it off.
                            if (navigationList.global.page_index >= navigationList.global.page_all) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                            if (navigationList.global.lists != null) {
                                if (isRefresh) {
                                    // When the advanced pageIndex equals page_all, the last page
                                    // gets a status header row in front: with page_all 2, the
                                    // second successful load moves pageIndex 1 to 2 and adds it.
                                    adapter.setData(pageIndex != navigationList.global.page_all ? navigationList.global.lists : moveMoreToTop(navigationList.global.lists, navigationList.status));
                                } else {
                                    adapter.addAll(pageIndex != navigationList.global.page_all ? navigationList.global.lists : moveMoreToTop(navigationList.global.lists, navigationList.status));
                                }
                            } else {
                                // A response with no lists is treated as the end of data.
                                listView.setPullLoadEnable(false);
                            }
                        }
                        // Runs for error codes too, so the header or footer spinner started by
                        // this request always stops.
                        if (isRefresh) {
                            listView.stopRefresh();
                        } else {
                            listView.stopLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            // A failed refresh drops old rows so the default view shown next is
                            // not mixed with stale data; a failed load-more keeps what is loaded.
                            adapter.clearData();
                        }
                        BaseActivity.setDefViewForListView(SingularityDetailActivity.this, listView, e);
                    }

                    // Builds a new list with one ListsBean made from status and type 10 first,
                    // then every row of lists; the input list is left unchanged.
                    private List<MainRecommended.ListsBean> moveMoreToTop(List<MainRecommended.ListsBean> lists, List<MainRecommended.StatusBean> status) {
                        List<MainRecommended.ListsBean> listsBean = new ArrayList<>();
                        listsBean.add(new MainRecommended.ListsBean(status, 10));
                        listsBean.addAll(lists);
                        return listsBean;
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 and disabling load-more until the response decides keeps a
        // load-more from racing the refresh.
        pageIndex = 0;
        isRefresh = true;
        listView.setPullLoadEnable(false);
        requestList();
    }

    @Override
    public void onLoadMore() {
        // Keeps pageIndex, which the last successful response already moved to the next page.
        isRefresh = false;
        requestList();
    }
}
