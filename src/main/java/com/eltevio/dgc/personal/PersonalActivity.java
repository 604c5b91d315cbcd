/*
 * Shows one user's profile page, identified by the "user_id" intent extra, as an Activity whose
 * list view carries a profile header, a horizontal category strip and an empty row above a post
 * list. initViews wires the views and five tab fragments, then initData calls loadPersonalMain,
 * whose subscriber receives this activity; a login event repeats that load. Post pages come from
 * loadPublishInfo using currentPublishInfo and page, which must be set before it runs. Menu and
 * dialog choices read personalInfo and the stored viewer role, and each server action hands this
 * activity to a small observer class that handles the reply.
 */
package com.eltevio.dgc.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PersonalMainApi;
import com.eltevio.dgc.entity.api.PersonalPublishInfoApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.fragment.chat.FriendMsgActivity;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.dgc.util.SpaceItemDecoration;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.FlagLinearLayout;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.dgc.widget.common.BottomPopupWindow;
import com.eltevio.dgc.widget.common.OcAlertDialog;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.listview.XListView;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.OnRefreshListener {
    /**
     * Page index sent with each post request; onRefresh resets it to 0 and no method in this class
     * advances it.
     */
    int page;
    String userId;
    String userName;
    /**
     * Indexed by tab position 0 to 4, the same order as tabIndicators and the ll_topic to ll_data
     * cases in onClick; slots 0 and 1 hold plain Fragment instances with no content of their own.
     */
    Fragment[] fragments = new Fragment[5];
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Profile reply; null until loaded, so showFriendDialog and buildMoreView check it before
     * reading its flags.
     */
    PersonalMainApi personalInfo;
    // 禁言请求是否正在进行
    boolean gagInProgress = false;

    /**
     * Index of the visible tab; it starts at 0, matching the only fragment added in initViews.
     */
    int currentTab;

    XListView listView;
    View headerView;
    /**
     * Inflated row added as the third list header, beneath the category strip.
     */
    View emptyView;
    View bottomView;
    View contentView;
    FrameLayout chooseContainer;
    RecommendPostsAdapter topicAdapter;
    List<PersonalPublishInfoApi.PublishInfo> publishInfos;
    /**
     * Holds one indicator view per tab in fragments order; onClick hides the outgoing tab's
     * indicator and shows the incoming one.
     */
    List<View> tabIndicators;
    /**
     * Category whose k_status and type drive loadPublishInfo, which dereferences it without a null
     * check.
     */
    PersonalPublishInfoApi.PublishInfo currentPublishInfo;

    RecyclerView chooseRecycler;
    RecyclerView suspensionRecycler;
    LinearLayout bottomTabs;
    View placeholderView;

    TextView onlineTimeView;
    ShapeImageView userIcon;
    TextView nameView;
    FlagLinearLayout flowLayout;
    TextView watchingNumView;
    TextView fansNumView;
    TextView userDescView;
    TextView authNameView;
    ImageView vLogo;
    LinearLayout authLayout;
    Button addFriendButton;
    private TextView chatButton;
    TextView addConcernButton;
    private LinearLayout watchLayout;
    private LinearLayout fansLayout;
    LoadingDialog loadingDialog;
    ImageView menuButton;
    ImageView iconView;
    /**
     * Color interpolator for ARGB values, created in initViews.
     */
    com.nineoldandroids.animation.ArgbEvaluator colorEvaluator;

    boolean hasLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the guarded unregister in onDestroy; while registered, posted
        // LoginStatusEvent objects reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check keeps unregister from running for an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }


    @Override
    protected void initContentView() {
        // The status bar tint is applied before the layout is set.
        ThemeUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.xn_title_bg_color));
        setContentView(R.layout.activity_personal4);
    }

    @Override
    protected void initViews() {
        // Every request and the own-profile check in bindHeaderViews read this id, so it must be
        // read before bindHeaderViews runs below.
        userId = getIntent().getStringExtra("user_id");

        menuButton = findViewById(R.id.iv_menu);
        findViewById(R.id.iv_back).setOnClickListener(this);
        menuButton.setOnClickListener(this);

        listView = findViewById(R.id.x_list_view);
        bottomTabs = findViewById(R.id.ll_bottom_tabs);
        placeholderView = findViewById(R.id.v_placeholder);
        addFriendButton = findViewById(R.id.btn_add);
        addFriendButton.setOnClickListener(this);
        findViewById(R.id.btn_chat).setOnClickListener(this);
        chooseContainer = findViewById(R.id.ll_choose_container);
        suspensionRecycler = findViewById(R.id.rv_suspension_choose);

        // Inflated with listView as parent but attachToRoot false, so layout params come from the
        // list while addHeaderView does the attaching.
        View personalHeaderView = LayoutInflater.from(MainApplication.getContext()).inflate(R.layout.listview_personal_header, listView, false);
        bindHeaderViews(personalHeaderView);

        View chooseHeaderView = LayoutInflater.from(MainApplication.getContext()).inflate(R.layout.listview_personal_choose_item, listView, false);
        emptyView = LayoutInflater.from(MainApplication.getContext()).inflate(R.layout.listview_empty_item, listView, false);
        chooseRecycler = chooseHeaderView.findViewById(R.id.rv_choose);
        chooseRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both strips use the same spacing decoration: 40dp converted to pixels, plus the 4 passed
        // unchanged.
        chooseRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 40.0F), 4));

        suspensionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        suspensionRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 40.0F), 4));
        topicAdapter = new RecommendPostsAdapter(this, 98);
        // Headers go in before setAdapter, the order older ListView versions require; they stack
        // top to bottom as profile, strip, empty row.
        listView.addHeaderView(personalHeaderView);
        listView.addHeaderView(chooseHeaderView);
        listView.addHeaderView(emptyView);
        listView.setAdapter(topicAdapter);
        // Pull-to-refresh and load-more both start disabled, so onRefresh and onLoadMore only fire
        // once something enables them.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(new PersonalScrollListener(this));

        // 五个标签: 话题、动态是本页的帖子列表(选择条切换), 关注、访客、资料各是一页, 盖在列表上
        iconView = findViewById(R.id.iv_back);
        bottomView = findViewById(R.id.v_title_bg);
        colorEvaluator = new com.nineoldandroids.animation.ArgbEvaluator();
        // A bare View attached to no layout; getHeaderView returns this rather than the inflated
        // profile header.
        headerView = new View(this);
        tabIndicators = new ArrayList<>();
        // Array order fixes tab indices: topic 0, dynamic 1, concern 2, visitor 3, data 4, the
        // same indices used by fragments and onClick.
        for (int tabId : new int[]{R.id.ll_topic, R.id.ll_dynamic, R.id.ll_concern, R.id.ll_visitor, R.id.ll_data}) {
            ViewGroup tab = findViewById(tabId);
            tab.setOnClickListener(this);
            // Child 1 of each tab layout serves as its selection indicator.
            tabIndicators.add(tab.getChildAt(1));
        }
        fragments[0] = new Fragment();
        fragments[1] = new Fragment();
        fragments[2] = FollowListFragment2.newInstance(userId);
        fragments[3] = VisitorListFragment.newInstance(userId);
        fragments[4] = InfoListFragment.newInstance(userId);
        // Only fragment 0 is added up front; switchFragment adds each other fragment the first
        // time its tab is chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragments[0]).commit();
    }

    /**
     * Caches the profile header's child views; the parameter is the inflated header and shadows
     * the headerView field inside this method.
     */
    private void bindHeaderViews(View headerView) {
        onlineTimeView = headerView.findViewById(R.id.tv_online_time);
        userIcon = headerView.findViewById(R.id.siv_user_icon);
        nameView = headerView.findViewById(R.id.tv_user_name);
        flowLayout = headerView.findViewById(R.id.flowlayout);
        watchingNumView = headerView.findViewById(R.id.tv_watching_num);
        fansNumView = headerView.findViewById(R.id.tv_fans_num);
        userDescView = headerView.findViewById(R.id.tv_user_desc);
        authNameView = headerView.findViewById(R.id.tv_auth_name);
        vLogo = headerView.findViewById(R.id.iv_v_logo);
        authLayout = headerView.findViewById(R.id.ll_auth);
        addConcernButton = headerView.findViewById(R.id.tv_add_concern);
        chatButton = headerView.findViewById(R.id.tv_chat);
        watchLayout = headerView.findViewById(R.id.ll_watch);
        fansLayout = headerView.findViewById(R.id.ll_fans);
        watchLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);

        // On one's own profile, follow and chat are hidden and get no click listeners; userId must
        // already hold the intent extra, and a null userId compares unequal.
        if (PrefsHelper.getInstance().getSUdid().equals(userId)) {
            addConcernButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);
        } else {
            addConcernButton.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.VISIBLE);
            chatButton.setOnClickListener(this);
            addConcernButton.setOnClickListener(this);
        }
    }

    /**
     * 加载当前页面,动态，话题等数据
     */
    public void loadPublishInfo() {
        // The dialog is created lazily and reused; the isShowing check avoids showing it again
        // when a load starts while it is still visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.showLoading("正在加载中...");
        }
        // isDynamic is "yes" only when k_status equals this fixed literal, otherwise empty; each
        // request asks for 10 posts at the current page with the category's type.
        String isDynamic = currentPublishInfo.k_status.equals("69696969") ? "yes" : "";
        ApiClient.getMainApi().getPostsByKstatus(userId,
                isDynamic, currentPublishInfo.k_status, page,
                10, currentPublishInfo.type).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new PostsCollectionObserver(this));
    }

    @Override
    protected void initData() {
        loadPersonalMain();
    }


    /**
     * Fetches per-category status counts for userId; PublishInfoSubscriber gets this activity to
     * handle the reply.
     */
    final void loadUserDetail() {
        ApiClient.getMainApi().getStatusCount(userId).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new PublishInfoSubscriber(this));
    }

    public View getHeaderView() {
        return headerView;
    }

    public PersonalMainApi getPersonalInfo() {
        return this.personalInfo;
    }

    /**
     * 加载用户主页数据
     */
    private void loadPersonalMain() {
        // Unlike loadPublishInfo, the dialog is shown here without an isShowing check.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading("正在加载中...");
        // Sends the viewer's stored id, the profile's userId and the stored longitude, latitude
        // and address; PersonalMainSubscriber handles the reply.
        ApiClient.getMainApi().getUserInfoXq(PrefsHelper.getInstance().getSUdid(),
                userId, PrefsHelper.getInstance().getLongitude(),
                PrefsHelper.getInstance().getLatitude(),
                PrefsHelper.getInstance().getAddress())
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new PersonalMainSubscriber(this));
    }


    /**
     * 根据好友关系更新按钮文字
     */
    void updateFriendButton(PersonalMainApi personalMainApi) {
        // Maps the relation flag to a label: 1 and 2 get their own labels, and any other value, 3
        // included, gets the add-friend label.
        if (personalMainApi.getFlag() == 1) {
            addFriendButton.setText("已是网友");

        } else if (personalMainApi.getFlag() == 2) {
            addFriendButton.setText("已是好友");

        } else {
            addFriendButton.setText("加为好友");
        }

    }

    public void switchFragment(Fragment from, Fragment to) {
        // Does nothing when from and to are the same or to is null. On first show, to is added to
        // R.id.container while from is hidden; later it is only shown, so each fragment keeps its
        // state. Example: tab 0 to 2 the first time hides the placeholder and adds the follow
        // list; going back shows fragment 0 and hides fragment 2.
        if (from != to && to != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, R.anim.fade_out);
            //判断没有添加则添加
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.container, to).commit();
            } else {
                transaction.show(to).hide(from).commit();
            }

            // Visibility hints are updated on both fragments right after the commit call.
            from.setUserVisibleHint(false);
            to.setUserVisibleHint(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Follow and add-friend open LoginActivity when the stored user name is empty; chat does
        // the same check inside openChat.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add:
                if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showFriendDialog();
                }
                break;
            case R.id.btn_chat:
                openChat();
                break;
            case R.id.iv_menu:
                // The menu is built fresh on each click so it reflects the current personalInfo;
                // the popup returned by showAtBottom is handed back to the view through setCancel.
                PersonalMoreView view = buildMoreView();

                view.setCancel(new BottomPopupWindow.PopupBuilder(this)
                        .setCustomView(view)
                        .showAtBottom(menuButton));
                break;
            case R.id.tv_chat:
                openChat();
                break;
            case R.id.tv_add_concern:
                if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    followUser(userId, (TextView) v);

                }
                break;
            case R.id.ll_topic:
                // Each tab case runs only on a real change: swap fragments, move the indicator
                // from the old index to the new one, then store the new index; updating currentTab
                // last keeps fragments[currentTab] pointing at the outgoing tab during the swap.
                if (currentTab != 0) {
                    switchFragment(fragments[currentTab], fragments[0]);
                    tabIndicators.get(currentTab).setVisibility(View.INVISIBLE);
                    tabIndicators.get(0).setVisibility(View.VISIBLE);
                    currentTab = 0;
                }
                break;
            case R.id.ll_dynamic:
                if (currentTab != 1) {
                    switchFragment(fragments[currentTab], fragments[1]);
                    tabIndicators.get(currentTab).setVisibility(View.INVISIBLE);
                    tabIndicators.get(1).setVisibility(View.VISIBLE);
                    currentTab = 1;
                }
                break;
            case R.id.ll_concern:
                if (currentTab != 2) {
                    switchFragment(fragments[currentTab], fragments[2]);
                    tabIndicators.get(currentTab).setVisibility(View.INVISIBLE);
                    tabIndicators.get(2).setVisibility(View.VISIBLE);
                    currentTab = 2;
                }
                break;
            case R.id.ll_visitor:
                if (currentTab != 3) {
                    switchFragment(fragments[currentTab], fragments[3]);
                    tabIndicators.get(currentTab).setVisibility(View.INVISIBLE);
                    tabIndicators.get(3).setVisibility(View.VISIBLE);
                    currentTab = 3;
                }
                break;
            case R.id.ll_data:
                if (currentTab != 4) {
                    switchFragment(fragments[currentTab], fragments[4]);
                    tabIndicators.get(currentTab).setVisibility(View.INVISIBLE);
                    tabIndicators.get(4).setVisibility(View.VISIBLE);
                    currentTab = 4;
                }
                break;
            // Both counters open VisitorActivity for this user, with cur_selected_tab 0 from the
            // watching counter and 1 from the fans counter.
            case R.id.ll_watch: {
                Intent intent = new Intent(this, VisitorActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("cur_selected_tab", 0);
                startActivity(intent);
            }
            break;
            case R.id.ll_fans: {
                Intent intent = new Intent(this, VisitorActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("cur_selected_tab", 1);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 关注某人
     */
    private void followUser(final String topic_id, final TextView tv) {
        // Uses loadingDialog without creating it, relying on loadPersonalMain having made it
        // during initData; FollowSubscriber receives the tapped TextView to update.
        loadingDialog.showLoading("正在关注中...");
        ApiClient.getMainApi().addFollow(topic_id).compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new FollowSubscriber(this, tv));
    }

    final void openChat() {
        // An empty stored user name sends the user to LoginActivity; otherwise the chat opens with
        // userId and userName, which this class's own methods never assign.
        Intent intent = new Intent();
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            intent.setClass(PersonalActivity.this, LoginActivity.class);
        } else {
            intent.setClass(PersonalActivity.this, FriendMsgActivity.class);
            intent.putExtra("uid", userId);
            intent.putExtra("name", userName);
        }
        startActivity(intent);
    }

    /**
     * 添加好友弹窗
     */
    final void showFriendDialog() {
        // Returns without showing any dialog until the profile has loaded.
        if (personalInfo == null) {
            return;
        }
        final OcAlertDialog.Builder mDialog = new OcAlertDialog.Builder(this);
        // Flag 1 gives three buttons: cancel, a neutral delete and a positive add; flag 2 gives
        // cancel and delete; any other flag gives cancel, add friend and a neutral add-net-friend
        // option, with userName formatted into the message.
        if (personalInfo.getFlag() == 1) {
            mDialog.setTitle(getString(R.string.xn_tip))
                    .setMessage(getString(R.string.xn_delete_friend_tip))
                    .setNegativeButton(getString(R.string.xn_cancel), null)
                    .setNeutralButton(getString(R.string.xn_delete_net_friend), new FirstActionClickListener(this))
                    .setPositiveButton(getString(R.string.xn_add_friend), new TabTwoClickListener(this))
                    .create();
        } else if (personalInfo.getFlag() == 2) {
            mDialog.setTitle(getString(R.string.xn_tip))
                    .setMessage(getString(R.string.xn_delete_friend_tip))
                    .setNegativeButton(getString(R.string.xn_cancel), null)
                    .setPositiveButton(getString(R.string.xn_delete_friend), new SecondActionClickListener(this))
                    .create();
        } else {
            //加为好友
            mDialog.setTitle(getString(R.string.xn_tip))
                    .setMessage(String.format(getString(R.string.xn_add_friend_tip), userName))
                    .setNegativeButton(getString(R.string.xn_cancel), null)
                    .setPositiveButton(getString(R.string.xn_add_friend), new PersonalActionClickListener(this))
                    .setNeutralButton(getString(R.string.xn_add_net_friend), new TabOneClickListener(this))
                    .create();
        }
        mDialog.show2(PersonalActivity.this.getSupportFragmentManager());
    }


    /**
     * 发起添加好友请示
     */
    void setUserStatus(int key_code, String uid) {
        // The key_code chosen by the dialog listeners goes out unchanged with the viewer's stored
        // id and the target uid.
        ApiClient.getMainApi().makeFriendRequest(PrefsHelper.getInstance().getSUdid(), uid, key_code)
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new MakeFriendsSubscriber(this));
    }


    /**
     * 构建菜单选项
     */
    public PersonalMoreView buildMoreView() {
        // Items accumulate in order: add-friend only for flag 3, send-message always, then, only
        // once personalInfo is loaded, the role-based items and the shield toggle.
        PersonalMoreView view = new PersonalMoreView(this);
        if (null != personalInfo && personalInfo.getFlag() == 3) {
            view.createItem(R.drawable.ic_person_add_friend, getString(R.string.xn_add_friends), new PersonalMenuClickListener(this));
        }
        view.createItem(R.drawable.ic_person_message, getString(R.string.xn_send_letter_to_him), new PersonalEditClickListener(this));
        if (personalInfo == null) {
            return view;
        }
        String disableTalk;
        // The gag item appears only for a manager and a non-empty disabletalk value; "1" offers
        // the cancel-gag label, any other value the gag label with a reason step.
        if (canManageUser()) {
            disableTalk = personalInfo.getDisabletalk();
            if (!TextUtils.isEmpty(disableTalk)) {
                if (disableTalk.equals("1")) {
                    view.setItem1(R.drawable.ic_person_stop_talk, getString(R.string.xn_cancel_the_gag), new GagClickListener(this));
                } else {
                    view.setItem1(R.drawable.ic_person_stop_talk, getString(R.string.xn_gag), new GagReasonClickListener(this));
                }
            }
        }

        if (canManageUser()) {
            int blackTalk = personalInfo.getBlacktalk();
            // blacktalk 0 offers the pull-black label; any other value offers the cancel label.
            if (blackTalk == 0) {
                view.setItem3(R.drawable.ic_person_black, getString(R.string.xn_pull_the_black), new BlacklistClickListener2(this));
            } else {
                view.setItem3(R.drawable.ic_person_black, getString(R.string.xn_cancel_pull_black), new PersonalDeleteClickListener(this));
            }
        }

        // The administrator item needs stored pm -2 for the viewer and a profile pm other than -2;
        // a non-zero profile pm shows the set label, 0 shows the cancel label.
        if (PrefsHelper.getInstance().getSPm() == -2 && personalInfo.getPm() != -2) {
            int manage = personalInfo.getPm();

            if (manage != 0) {
                view.setItem2(R.drawable.ic_person_set_manager, getString(R.string.xn_set_administrator), new AdminSetClickListener(this));
            } else {
                view.setItem2(R.drawable.ic_person_set_manager, getString(R.string.xn_cancel_administrator), new AdminCancelClickListener(this));
            }

        }
        if (canManageUser()) {
            view.setItem5(R.drawable.ic_check_record, getString(R.string.check_chat_record), new ChatRecordClickListener(this));
        }

        // The label follows shielded_flag, with shielded profiles getting the cancel label; both
        // cases use BlacklistClickListener.
        view.setItem4(R.drawable.ic_prohibited, getString(personalInfo.isShielded_flag() ? R.string.xn_cancel_prohibited : R.string.xn_prohibited), new BlacklistClickListener(this));

        if (personalInfo.getFlag() == 3) {
            view.setItem6(R.drawable.ic_delete_friend, "删除好友", new DeleteFriendClickListener(this));
        }
        return view;
    }

    private boolean canManageUser() {
        // && binds tighter than ||: true for stored pm -2 whatever the profile, or for stored pm 0
        // with profile pm not -2. Example: viewer 0 and profile -2 give false. personalInfo is
        // read only in the second clause and must be non-null there.
        return PrefsHelper.getInstance().getSPm() == -2 || PrefsHelper.getInstance().getSPm() == 0 && personalInfo.getPm() != -2;
    }

    /**
     * 禁言用户的网络请示操作
     */
    void gagUser(final Context context, final String uid, final String name) {
        if (gagInProgress) {  //禁言操作正在进行，无需再继续
            showToast(getString(R.string.xn_is_the_gag) + "...");
            gagInProgress = true;
        } else {
            // Sends setBan for uid with mode 0, an empty remark and 0 minutes, the same arguments
            // forbidUser sends for userId; GagCancelObserver handles the reply.
            ApiClient.getNotifyApi().setBan(uid, 0, "", PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), name, 0L, "").compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                    .subscribe(new GagCancelObserver(this));
        }
    }


    /**
     * 解除禁言的网络请求
     */
    final void ungagUser(final Context context, final String uid, final String name, final int minutes, final String remark) {
        if (gagInProgress) {  //禁言操作正在进行，无需再继续
            showToast(getString(R.string.xn_canceling_the_gag) + "...");
            gagInProgress = true;
        } else {
            // Mode 1 passes remark both as the reason and as the last argument, along with the
            // given minutes; GagObserver handles the reply.
            ApiClient.getNotifyApi().setBan(uid, 1, remark, PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), name, minutes, remark)
                    .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                    .subscribe(new GagObserver(this));
        }
    }

    /**
     * 拉入黑名单
     */
    void addToBlacklist(final Context context) {
        // Sends setAppManager with the stored app kind, the viewer id and userId;
        // SetManagerSubscriber handles the reply.
        ApiClient.getMainApi().setAppManager(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), userId)
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new SetManagerSubscriber(this));

    }

    /**
     * 取消拉入黑名单
     */
    void removeFromBlacklist(final Context context) {
        // Sends deleteAppManager with the same three arguments; CancelManagerSubscriber handles
        // the reply.
        ApiClient.getMainApi().deleteAppManager(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), userId)
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new CancelManagerSubscriber(this));

    }

    /**
     * 按时长禁言当前用户
     */
    void gagUserTimed(final long minutes, final String ban_reason, final String name) {
        // Mode 2 for userId carries the minutes and sends ban_reason in both reason positions, as
        // ungagUser does with remark.
        ApiClient.getNotifyApi().setBan(userId, 2, ban_reason, PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), name, minutes, ban_reason)
                .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new PullBlackSubscriber(this));
    }


    /**
     * 禁言当前用户
     */
    void forbidUser(final String name) {
        // Mode 0 for userId with an empty remark and 0 minutes; CancelPullBlackSubscriber handles
        // the reply.
        ApiClient.getNotifyApi().setBan(userId, 0, "", PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), name, 0L, "")
                .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new CancelPullBlackSubscriber(this));
    }

    /**
     * 设置名片的操作
     */
    final void showSetCardDialog() {
        // The positive button goes to MyCardClickListener; the cancel button has no listener.
        new OcAlertDialog.Builder(this)
                .setTitle(getString(R.string.xn_tip))
                .setMessage(getResources().getString(R.string.oc_add_friend_need_set_card))
                .setPositiveButton(getString(R.string.xn_set_business_card), new MyCardClickListener(this))
                .setNegativeButton(getString(R.string.xn_cancel), null)
                .show2(getSupportFragmentManager());
    }

    /**
     * 屏蔽或取消屏蔽用户
     */
    final void shieldUser() {
        // Sends "del" when the profile is currently shielded and an empty string otherwise, so one
        // call toggles the state; personalInfo must be loaded.
        ApiClient.getMainApi().setUserShielded(PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSUdid(), userId,
                personalInfo.isShielded_flag() ? "del" : "").compose(SchedulerTransformers.ioMainDelayError()).subscribe(new ShieldSubscriber(this));
    }

    /**
     * 删除好友网络请求
     */
    final void removeFriend() {
        // Ties this request to the activity's DESTROY event, where other requests here use
        // bindToLifecycle; the binding is applied before the scheduler transform.
        ApiClient.getMainApi().deleteFriend(PrefsHelper.getInstance().getSUdid(), userId)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new DeleteFriendSubscriber(this));

    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 0; load-more reuses page as it stands.
        page = 0;
        loadPublishInfo();
    }

    @Override
    public void onLoadMore() {
        loadPublishInfo();
    }


    /**
     * 登录状态的变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent event) {
        // Any login change reruns the whole profile load through initData.
        Logger.debug("-LoginStatusEvent" + event);
        initData();
    }


    /**
     * Adapter for a category strip; selectedIndex starts at 0, so the first item is highlighted
     * until it changes, and listener is stored for the item click handler.
     */
    static class PersonalTopicAdapter extends RecyclerView.Adapter {
        private List<PersonalPublishInfoApi.PublishInfo> items;
        OnTopicClickListener listener;
        int selectedIndex;

        public PersonalTopicAdapter(List<PersonalPublishInfoApi.PublishInfo> list) {
            items = list;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemHolder is the only place holders are created here.
            bindItem((TopicViewHolder) holder, position);
        }

        public TopicViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_topic_item, parent, false));
        }

        public void bindItem(TopicViewHolder holder, int position) {
            PersonalPublishInfoApi.PublishInfo publishInfo = items.get(position);

            holder.descView.setText(publishInfo.desc);
            holder.countView.setText(publishInfo.count);
            // Only the row at selectedIndex uses the highlight color for both texts; other rows
            // get separate count and name colors, and each bind sets both so recycled holders keep
            // no stale highlight.
            if (selectedIndex == position) {
                holder.countView.setTextColor(Color.parseColor("#FF6600"));
                holder.descView.setTextColor(Color.parseColor("#FF6600"));
            } else {
                holder.countView.setTextColor(Color.parseColor("#333333"));
                holder.descView.setTextColor(Color.parseColor("#B3B3B3"));
            }
            // A new listener per bind captures this adapter, the item and its position.
            holder.root.setOnClickListener(new PublishItemClickListener(this, publishInfo, position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        public void setOnTopicClickListener(OnTopicClickListener listener) {
            this.listener = listener;
        }

        public interface OnTopicClickListener {
            void onTopicClick(PersonalPublishInfoApi.PublishInfo info);
        }

        /**
         * Looks up the count and name views once per inflated row.
         */
        class TopicViewHolder extends RecyclerView.ViewHolder {
            View root;
            TextView countView;
            TextView descView;

            public TopicViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                countView = itemView.findViewById(R.id.tv_topic_count);
                descView = itemView.findViewById(R.id.tv_topic_name);
            }
        }
    }
}
