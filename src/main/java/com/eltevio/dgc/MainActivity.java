package com.eltevio.dgc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.fragment.MessageFragment;
import com.eltevio.dgc.fragment.SquareFragment;
import com.eltevio.dgc.main.channel.ChannelListFragment2;
import com.eltevio.dgc.main.member.MemberFragment;
import com.eltevio.dgc.util.PostNavigator;
import com.eltevio.superlink.SuperLinkWebView;
import com.eltevio.xiaonei.home.DiscoverNewFragment;
import com.eltevio.xiaonei.home.RecommendFragment2;
import com.eltevio.xiaonei.me.MeFragment;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 社区主界面：底部标签切换首页、频道、广场、发现、成员、消息、我。
 * 进入社区、通知、帖子链接（START_POSTS_DETAILS_ACTIVITY + post_id）、站内超链接（START_SUPER_LINK_API_ACTIVITY + url）
 * 都打开这里；切换语言后（RESTART_APP_AS_LANGUAGE）重新启动社区并回到“我”。
 */
public class MainActivity extends BaseFragmentActivity {

    /** 打开时选中的标签（TAB_*） */
    public static final String EXTRA_TAB = "main_tab";
    public static final String TAB_HOME = "home";
    public static final String TAB_CHANNEL = "channel";
    public static final String TAB_SQUARE = "square";
    public static final String TAB_DISCOVER = "discover";
    public static final String TAB_MEMBER = "member";
    public static final String TAB_MESSAGE = "message";
    public static final String TAB_ME = "me";

    /**
     * Creates a tab's fragment. selectTab calls it only the first time that tab is shown and no
     * fragment with its tag exists yet.
     */
    interface TabFactory {
        Fragment create();
    }

    /**
     * The key is also the fragment's tag in the FragmentManager, so keys must be unique. button is
     * set in initViews, and selectTab uses every tab's button.
     */
    static final class Tab {
        final String key;
        final int titleRes;
        final TabFactory factory;
        TextView button;

        Tab(String key, int titleRes, TabFactory factory) {
            this.key = key;
            this.titleRes = titleRes;
            this.factory = factory;
        }
    }

    final List<Tab> tabs = new ArrayList<>();
    Tab currentTab;
    /**
     * Kept in a field so initViews and initData skip their work once this instance is only
     * relaunching and finishing.
     */
    private boolean restarting;
    private LinearLayout tabBar;

    @Override
    protected void initContentView() {
        restarting = getIntent().getBooleanExtra("RESTART_APP_AS_LANGUAGE", false);
        if (restarting) {
            // 语言已在设置中切换：清掉旧语言的界面，重新启动社区，回到“我”
            Intent restart = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so no screen built in
            // the old language stays on the back stack.
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            restart.putExtra(EXTRA_TAB, TAB_ME);
            startActivity(restart);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initViews() {
        if (restarting) {
            return;
        }
        addTab(TAB_HOME, R.string.main_tab_home, RecommendFragment2::newInstance);
        addTab(TAB_CHANNEL, R.string.main_tab_channel, () -> ChannelListFragment2.newInstance(getString(R.string.main_tab_channel), "", 0));
        addTab(TAB_SQUARE, R.string.main_tab_square, SquareFragment::newInstance);
        addTab(TAB_DISCOVER, R.string.main_tab_discover, DiscoverNewFragment::newInstance);
        addTab(TAB_MEMBER, R.string.main_tab_member, MemberFragment::newInstance);
        addTab(TAB_MESSAGE, R.string.main_tab_message, MessageFragment::newInstance);
        addTab(TAB_ME, R.string.main_tab_me, MeFragment::newInstance);
        tabBar = (LinearLayout) findViewById(R.id.ll_main_tabs);
        for (Tab tab : tabs) {
            tab.button = new TextView(this);
            tab.button.setText(tab.titleRes);
            tab.button.setGravity(Gravity.CENTER);
            tab.button.setOnClickListener(v -> selectTab(tab.key));
            // Width 0 with weight 1 gives every tab an equal share of the bar, e.g. seven tabs get
            // one seventh each.
            tabBar.addView(tab.button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    void addTab(String key, int titleRes, TabFactory factory) {
        tabs.add(new Tab(key, titleRes, factory));
    }

    @Override
    protected void initData() {
        if (restarting) {
            return;
        }
        String first = getIntent().getStringExtra(EXTRA_TAB);
        // A missing extra means home. An unknown key makes selectTab return false, and the first
        // tab is shown instead. With no tabs, nothing is selected.
        if (!selectTab(first != null ? first : TAB_HOME) && !tabs.isEmpty()) {
            // 要的标签页还没有（未编译进来）：显示第一个
            selectTab(tabs.get(0).key);
        }
        // Runs after a tab is chosen, so a message notification can still switch to the message
        // tab.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then see this intent rather than the one that first started the
        // activity.
        setIntent(intent);
        // Without the extra the current tab stays as it is.
        if (intent.getStringExtra(EXTRA_TAB) != null) {
            selectTab(intent.getStringExtra(EXTRA_TAB));
        }
        handleIntent(intent);
    }

    /**
     * 通知与链接带来的去处
     */
    void handleIntent(Intent intent) {
        // The branches are checked in this order and only one runs. The post flag wins if both
        // flags are set.
        if (intent.getBooleanExtra("START_POSTS_DETAILS_ACTIVITY", false)) {
            String postId = intent.getStringExtra("post_id");
            // A missing or empty post_id opens nothing.
            if (!TextUtils.isEmpty(postId)) {
                PostNavigator.openPost(this, null, postId);
            }
        } else if (intent.getBooleanExtra("START_SUPER_LINK_API_ACTIVITY", false)) {
            String url = intent.getStringExtra("url");
            // The web page opens only when SuperLinkWebView.tryOpen returns false for a non-empty
            // url.
            if (!TextUtils.isEmpty(url) && !SuperLinkWebView.tryOpen(this, url)) {
                Intent web = new Intent(this, MoreInfoWebViewActivity.class);
                Bundle data = new Bundle();
                data.putString("load_url", url);
                web.putExtra("data", data);
                startActivity(web);
            }
        } else if (intent.hasExtra("data")) {
            // 消息通知
            selectTab(TAB_MESSAGE);
        }
    }

    /**
     * 显示一个标签页：第一次显示时创建，其余的隐藏并标记为不可见
     *
     * @return false：没有这个标签页
     */
    boolean selectTab(String key) {
        // The loop does not stop at a match, so if keys repeat, the last matching tab is used.
        Tab target = null;
        for (Tab tab : tabs) {
            if (tab.key.equals(key)) {
                target = tab;
            }
        }
        if (target == null) {
            return false;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Every tab is visited. Fragments other than the target that already exist are hidden.
        // Tabs never shown have no fragment, but their button is still reset.
        for (Tab tab : tabs) {
            Fragment fragment = fm.findFragmentByTag(tab.key);
            boolean selected = tab == target;
            if (selected && fragment == null) {
                fragment = tab.factory.create();
                transaction.add(R.id.fl_main_content, fragment, tab.key);
            }
            if (fragment != null) {
                if (selected) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
                // Hidden fragments stay added, so the hint tells them whether they are on screen.
                fragment.setUserVisibleHint(selected);
            }
            tab.button.setSelected(selected);
            tab.button.setTextColor(selected ? MainApplication.themeColor : ContextCompat.getColor(this, R.color.black));
        }
        // Commits synchronously, so the next findFragmentByTag already sees the new fragment. It
        // does not throw after state is saved, though the change can then be lost.
        transaction.commitNowAllowingStateLoss();
        // Updated only after the commit, and only for a key that exists.
        currentTab = target;
        return true;
    }
}
