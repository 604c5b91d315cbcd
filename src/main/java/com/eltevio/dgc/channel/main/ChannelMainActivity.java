/*
 * Resolves one channel from intent extras tried in a fixed order and shows its title, description
 * and follow state. It then fills the content frame with either a group chat fragment, set up in
 * initViews, or a section fragment picked by k_status once the BBS info request returns. initViews
 * must resolve the channel before initData runs, and findConcerned makes sure it is never null by
 * building a stub. Following is optimistic: the channel, PinDaoManager and an EventBus refresh
 * event are updated at once, while the server reply only surfaces errors as toasts. canManagePosts
 * decides rights from the permission level and channel list stored in PrefsHelper.
 */
package com.eltevio.dgc.channel.main;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.channel.date.DateFragment;
import com.eltevio.dgc.channel.fm.FmFragment;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.groupchat.GroupChatFragment;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.KindUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.home.BaseSectionFragment;
import com.eltevio.xiaonei.home.SectionListFragment;
import com.eltevio.xiaonei.widget.WaterfallFragment;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import selnotia.gamecommunity.R;

/**
 * 频道主页: 频道名称、简介和关注; 群聊频道(2048)下面是它的群聊. 频道由 "data"、"from_section_fragment" 或
 * "pindao_info"(发布入口) 带入, 只有 "kind_id" 时从已关注的频道中查找
 */
public class ChannelMainActivity extends BaseFragmentActivity {

    /**
     * Non-null after initViews, read by every method here, and changed in place by toggleFollow.
     */
    Channel channel;
    TextView followText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_channel_main);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Each extra is tried in turn, and the first non-null channel wins.
        channel = intent.getParcelableExtra("data");
        if (channel == null) {
            channel = intent.getParcelableExtra("from_section_fragment");
        }
        if (channel == null) {
            channel = intent.getParcelableExtra("pindao_info");
        }
        if (channel == null) {
            channel = findConcerned(intent.getStringExtra("kind_id"));
        }
        ((TextView) findViewById(R.id.tv_channel_main_title)).setText(channel.getTitle());
        ((TextView) findViewById(R.id.tv_channel_main_desc)).setText(channel.getDesc());
        followText = (TextView) findViewById(R.id.tv_channel_main_follow);
        followText.setOnClickListener(v -> toggleFollow());
        // Group chat channels get their fragment here and skip the section request in initData.
        // This check goes through KindUtil.kindOf, while showSection compares the raw k_status.
        if (KindUtil.kindOf(channel.getK_status()) == 2048) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_channel_main_content, GroupChatFragment.newInstance(channel)).commit();
        }
    }

    @Override
    protected void initData() {
        showFollowState();
        if (KindUtil.kindOf(channel.getK_status()) == 2048) {
            return;
        }
        // On success the result goes to showSection, and a failure only shows its message. The
        // request is tied to this activity's lifecycle.
        ApiClient.getMainApi().getBbsInfo(channel.getId(), PrefsHelper.getInstance().getSUdid(),
                PrefsHelper.getInstance().getLongitude(), PrefsHelper.getInstance().getLatitude())
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.<SectionMainApi>ioMainDelayError())
                .subscribe(this::showSection, e -> showToast(e.getMessage()));
    }

    /** 频道的帖子列表: 图片频道瀑布流, FM 频道网格, 约会频道按约会帖子, 其他按帖子列表 (见 BaseSectionFragment#initView) */
    void showSection(SectionMainApi sectionMainApi) {
        // A null k_status counts as 0 and ends in SectionListFragment.
        int kStatus = channel.getK_status() == null ? 0 : channel.getK_status();
        // For example, k_status 4 gives FmFragment, 256 gives DateFragment and 7 gives
        // SectionListFragment.
        BaseSectionFragment section = kStatus == 2 ? new WaterfallFragment() : kStatus == 4 ? new FmFragment()
                : kStatus == 256 ? new DateFragment() : new SectionListFragment();
        section.setChannel(channel, sectionMainApi);
        // Commits at once and tolerates state loss, because the response can arrive after the
        // activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_channel_main_content, section).commitNowAllowingStateLoss();
    }

    /** 已关注的频道中查找, 没有时只知道频道id */
    static Channel findConcerned(String kindId) {
        for (Channel concerned : PinDaoManager.INSTANCE.getConcernChannelList()) {
            // The given id can match either the channel's id or its kind_id. A null id matches
            // nothing and yields a stub whose ids are null.
            if (kindId != null && (kindId.equals(concerned.getId()) || kindId.equals(concerned.getKind_id()))) {
                return concerned;
            }
        }
        // The stub carries only ids, so the title and description shown in the header come out
        // null.
        Channel channel = new Channel();
        channel.setId(kindId);
        channel.setKind_id(kindId);
        return channel;
    }

    /** 帖子操作(删除、置顶等)完成后的提示 */
    public void showMessage(String msg) {
        showToast(msg);
    }

    /** 帖子状态改变后重新显示频道 */
    public void refresh() {
        ((TextView) findViewById(R.id.tv_channel_main_title)).setText(channel.getTitle());
        ((TextView) findViewById(R.id.tv_channel_main_desc)).setText(channel.getDesc());
        showFollowState();
    }

    /** 超级管理员(-2, 0)可管理所有频道的帖子, 版主(1, 2)只能管理自己频道的帖子, -1 无权限 */
    public boolean canManagePosts() {
        // Levels follow the method comment. Any other value, for example 3, also falls through to
        // true.
        int authLevel = PrefsHelper.getInstance().getSPm();
        if (authLevel == -1) {
            return false;
        }
        if (authLevel == 1 || authLevel == 2) {
            // Prefers kind_id and falls back to id, and a moderator's allowed channels must
            // contain it.
            String kindId = TextUtils.isEmpty(channel.getKind_id()) ? channel.getId() : channel.getKind_id();
            return kindId != null && PrefsHelper.getInstance().getSKindPm().contains(kindId);
        }
        return true;
    }

    boolean isFollowed() {
        // Membership relies on Channel's equals when comparing against the stored followed list.
        return PinDaoManager.INSTANCE.getConcernChannelList().contains(channel);
    }

    void showFollowState() {
        followText.setText(isFollowed() ? "已关注" : "关注");
    }

    void toggleFollow() {
        // An empty stored user name means not logged in, and nothing is sent or changed.
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            showToast("请先登录");
            return;
        }
        // The state is read before the request. When currently followed "1" is sent, otherwise
        // "0".
        boolean followed = isFollowed();
        String kindId = TextUtils.isEmpty(channel.getKind_id()) ? channel.getId() : channel.getKind_id();
        ApiClient.getForumApi().followKind(PrefsHelper.getInstance().getSUdid(), kindId, followed ? "1" : "0")
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.<ResultApi>ioMainDelayError())
                .subscribe(new Action1<ResultApi>() {
                    @Override
                    public void call(ResultApi result) {
                        if (!result.isRet()) {
                            showToast(result.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showToast(e.getMessage());
                    }
                });
        // Local state flips right after subscribing, without waiting for the server reply.
        channel.setIs_stared(!followed);
        channel.setLast_time(System.currentTimeMillis());
        PinDaoManager.INSTANCE.updateChannel(channel, true);
        // Tells other screens listening on EventBus to reload the channel list.
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
        showFollowState();
    }
}
