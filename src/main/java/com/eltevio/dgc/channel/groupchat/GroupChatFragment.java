/*
 * Runs a group chat screen for one channel. The arguments supply the channel, and the group key,
 * title and member count are read from it. The network calls for the membership check, join, quit,
 * history and audio send each hand their result to a separate callback class in this package.
 * Those callbacks write back into the package-private fields and keep joined and the join banner
 * in step. The pop-up menu is built lazily from a string array, then patched by position after a
 * join or quit. EventBus delivers pushed messages, picture results, channel edits and login events
 * on the main thread between onCreate and onDestroy.
 */
package com.eltevio.dgc.channel.groupchat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.event.GroupChatEvent;
import com.eltevio.dgc.entity.event.ImageEvent;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.entity.event.UpdateChannelEvent;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.push.service.PushServiceHelper;
import com.eltevio.dgc.util.DensityUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.VipTipDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.dgc.widget.switchbtn.TagTextView;
import com.waychel.tools.log.Logger;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;
import selnotia.widget.ScreenShotPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatFragment extends AbstractChatFragment {
    /**
     * Group key sent with every chat request: the channel's kind_id, else its id, else an empty
     * string.
     */
    String kindId;
    String title;
    /**
     * Shown in the title as title(count). A successful join raises it by one and a successful quit
     * lowers it by one.
     */
    int memberNum;
    /**
     * Null until the first showPopMenu call. After that, the join and quit callbacks edit its
     * items in place.
     */
    ScreenShotPopupWindow popMenu;
    RelativeLayout joinGroupLayout;
    private TagTextView addTagView;
    private RelativeLayout moreEntry;
    Channel channel;
    /**
     * Written by the check, join and quit callbacks. It decides whether the quit item is added
     * when the menu is first built, and it is passed to the details screen.
     */
    boolean joined;
    private ImageView moreIcon;

    /**
     * Stores the channel under this class's name, the same key onCreate reads it back with.
     */
    public static GroupChatFragment newInstance(Channel channel) {
        Bundle args = new Bundle();
        args.putParcelable(GroupChatFragment.class.getName(), channel);
        GroupChatFragment fragment = new GroupChatFragment();
        fragment.setUserVisibleHint(true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            channel = getArguments().getParcelable(GroupChatFragment.class.getName());
            // Example: a null kind_id with id "42" gives "42"; if both are null the result is an
            // empty string, which Integer.parseInt below rejects, so the catch shows a toast.
            kindId = channel.getKind_id() == null ? channel.getId() == null ? "" : channel.getId() : channel.getKind_id();// 没有kind_id时使用id
            // Only the kind "huashuo_pd" uses the channel title; any other kind is used as the
            // title itself. getKind must not be null here.
            title = channel.getKind().equals("huashuo_pd") ? channel.getTitle() : channel.getKind();
            memberNum = channel.getMember_num();
            Logger.info("chat:" + channel.toString());
            if (kindId != null) {
                // Opening the group clears its unread count. Its count is subtracted from the
                // overall total before being set to zero, so this order matters. The notify_data
                // event then lets subscribers redraw.
                PrefsHelper.getInstance().setGroupMsgAllCnt(PrefsHelper.getInstance().getGroupMsgAllCnt() - PrefsHelper.getInstance().getGroupMsgCnt(kindId));
                PrefsHelper.getInstance().setGroupMsgCnt(kindId, 0);
                EventBus.getDefault().post(new GroupChatEvent("notify_data"));
                // 建立推送
                try {
                    // Any failure here, including a non-numeric kindId, is only reported as a
                    // toast, and setup carries on.
                    PushServiceHelper.registerChannel(getContext(), Integer.parseInt(kindId));
                } catch (Exception e) {
                    showToast(e.toString());
                }
            }
        }
    }

    @Override
    public void initContentView(View iteView) {
        titleLayout = (OCTitleLayout) iteView.findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText(title + "(" + memberNum + ")");
        View view = getActivity().getLayoutInflater().inflate(R.layout.friendmsg_right, null);
        moreEntry = (RelativeLayout) view.findViewById(R.id.person_rl);

        addTagView = (TagTextView) iteView.findViewById(R.id.group_chat_add_ttv);
        joinGroupLayout = (RelativeLayout) iteView.findViewById(R.id.msg_join_group_rl);
        joinGroupLayout.setOnClickListener(new JoinGroupClickListener(this));
        // Must run after joinGroupLayout is found, because CheckJoinCallback changes that layout's
        // visibility.
        checkJoinStatus();
        addTagView.setOnClickListener(new JoinClickListener(this));
        moreIcon = (ImageView) view.findViewById(R.id.person_right_iv);
        moreIcon.setBackgroundResource(R.drawable.xn_title_more_ico_2);
        moreEntry = (RelativeLayout) view.findViewById(R.id.person_rl);
        moreEntry.setOnClickListener(new MoreClickListener(this));
        titleLayout.getRightExpandLL().addView(view);
    }

    @Override
    public void loadData() {
        loadRecords();
    }

    /**
     * 请求结束：关闭加载框，停止列表的刷新状态
     */
    void onLoadFinished() {
        // Called at the end of each request by CheckJoinCallback, JoinCallback, QuitCallback and
        // RecordsCallback, whether the request failed or completed.
        progressDialog.dismiss();
        onLoadComplete();
    }


    @Override
    public void doSend() {
        // Every send from this screen goes out as an audio message.
        sendAudio();
    }

    /**
     * Works as a toggle: a call while the menu is showing only closes it. The first call builds
     * the menu from the string array, skipping the edit item for non-managers and the quit item
     * when not joined, so item positions depend on both flags. Later calls reuse that list as it
     * stands.
     */
    final void showPopMenu() {
        if (popMenu != null) {
            if (popMenu.isShowing()) {
                popMenu.dismiss();
                return;
            }
            popMenu.showBelow(moreEntry);

        } else {
            popMenu = new ScreenShotPopupWindow(getContext());
            String[] itemArray = getResources().getStringArray(R.array.xn_group_chat_pop_array);
            for (String anItemArray : itemArray) {
                ItemEntity item = new ItemEntity();
                item.setItemName(anItemArray);
                if ((item.getItemName().equals(getString(R.string.xn_edit_text)) && !DensityUtils.isManager()) ||
                        (item.getItemName().equals(getString(R.string.xn_group_chat_quit)) && !joined)) {
                    continue;
                }
                popMenu.addItem(item);
            }
            // The listener gets the full array, not the filtered list, and matches clicked items
            // by name, so skipped entries do not shift its checks.
            popMenu.setItemClickListener(new PopItemClickListener(this, itemArray));
            popMenu.showBelow(moreEntry);
        }
    }

    public boolean isFollowed(Channel channel) {
        // The lookup in the shared followed list relies on Channel's equals.
        return PinDaoManager.INSTANCE.getConcernChannelList().contains(channel);
    }

    /**
     * 切换频道的关注状态
     */
    public void toggleFollow(Channel channel) {
        // A null or "No" network status blocks the change and shows a toast. Otherwise the shared
        // list and the channel's star flag are flipped together, the channel is saved and two
        // events are posted.
        if ((PrefsHelper.getInstance().getNetStatus() != null) && !PrefsHelper.getInstance().getNetStatus().equals("No")) {
            if (isFollowed(channel)) {
                PinDaoManager.INSTANCE.getConcernChannelList().remove(channel);
                channel.setIs_stared(false);
                Logger.debug("unfollow");
            } else {
                PinDaoManager.INSTANCE.getConcernChannelList().add(channel);
                channel.setIs_stared(true);
                Logger.debug("follow");
            }
            PinDaoManager.INSTANCE.updateChannel(channel, true);
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_upload"));
            EventBus.getDefault().post(new GroupChatEvent("notify_data"));
        } else {
            Toast.makeText(getContext(), "无法连接到网络，请先连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 退出群聊
     */
    final void quitGroup() {
        // Like the other requests here, this one is bound until the DESTROY lifecycle event. The
        // result goes to QuitCallback.
        ApiClient.getMainApi().exitGroup(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), kindId)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new QuitCallback(this));
    }
    /**
     * 退群后的popMenu回调
     */
    final void refreshPopMenu() {
        // Removes the quit item by position, matching the order showPopMenu builds: index 3 for
        // managers, who also have the edit item, and index 2 otherwise. Called by QuitCallback
        // after a successful quit.
        if (DensityUtils.isManager()) {
            popMenu.removeItem(3);
        } else {
            popMenu.removeItem(2);
        }
    }

    /**
     * 加入群聊后更新下弹窗
     */
    final void updatePopQuit() {
        // If the menu was never opened this does nothing, and showPopMenu will later include the
        // quit item because joined is then true. Otherwise the quit item goes back at the same
        // position refreshPopMenu removes it from.
        if (popMenu != null) {
            ItemEntity item = new ItemEntity();
            item.setItemName(getString(R.string.xn_group_chat_quit));
            if (DensityUtils.isManager()) {
                popMenu.insertItem(3, item);
            } else {
                popMenu.insertItem(2, item);
            }
        }
    }


    /**
     * 加入群聊
     */
    final void joinGroup() {
        // The result goes to JoinCallback, which updates the count, banner, menu and follow state.
        ApiClient.getMainApi().joinGroup(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), kindId)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new JoinCallback(this));
    }


    private void checkJoinStatus() {
        // Runs on first layout and again after a login or register event, because the request
        // carries the signed-in user id from preferences.
        ApiClient.getMainApi().isJoinGroup(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), kindId).compose(bindUntilEvent(LifecycleEvent.DESTROY)).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new CheckJoinCallback(this));
    }

    /**
     * 加载历史记录
     */
    private void loadRecords() {
        // The offset is pageIndex * pageSize; for example, page 2 with a size of 20 starts at 40.
        // RecordsCallback advances pageIndex.
        ApiClient.getMainApi().getGroupMsgs(kindId, pageIndex * pageSize, pageSize, "yes").compose(bindUntilEvent(LifecycleEvent.DESTROY)).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new RecordsCallback(this));
    }

    /**
     * 弹出会员提示
     */
    final void showVipTip() {
        new VipTipDialog().show(getActivity().getSupportFragmentManager(), "vipTinAlert");
    }

    /**
     * 发送语音消息
     */
    private void sendAudio() {
        // SendMsgCallback reads inputText, replyId and replyTime again when the reply arrives, to
        // build the local record.
        ApiClient.getMainApi().sendGroupMsg(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getUdidUserName(), PrefsHelper.getInstance().getUserImgId(), kindId, inputText, "audio", replyId, Long.valueOf(replyTime), userId)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new ShowProgressAction(this))
                .subscribe(new SendMsgCallback(this));
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageEvent event) {

        // 拍照返回回调
        if (event.action.equals("take_picture")) {
            if (event.picturePath != null) {
                String path = event.picturePath;
                // The upload postfix is the hash code of the path's MD5 string, so the same path
                // always gives the same postfix.
                String postfix = StringUtils.md5(path).hashCode() + "";
                uploadPicPresenter.upload(path, postfix);
            }
        } else if (event.action.equals("take_photo")) {
            // A camera shot is read from CAMERA_DIR plus photoFileName, not from the event.
            String path = CAMERA_DIR + "/" + photoFileName;

            String postfix = StringUtils.md5(path).hashCode() + "";
            uploadPicPresenter.upload(path, postfix);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChatEvent event) {
        Logger.info("chat:群聊推送消息回调:" + event.action);
        // Only transmit_data events that carry a message are appended. The notify_data events this
        // class posts reach it too and are ignored here.
        if (event.action.equals("transmit_data") && event.friendMsgInfo != null) {
            records.add(event.friendMsgInfo);
            adapter.notifyDataSetChanged();
            // Aims at a position past the last item to bring the newest message into view.
            listView.setSelection(adapter.getCount() + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateChannelEvent event) {
        if (event.mChannel != null) {
            Logger.info("chat:群聊编辑资料回调");
            // A non-empty kind is shown with the member count; otherwise the bare title is shown
            // with no count.
            titleLayout.setTitleText(((event.mChannel.getKind() != null) && !event.mChannel.getKind().isEmpty()) ? event.mChannel.getKind() + "(" + memberNum + ")" : event.mChannel.getTitle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent event) {
        // Checks action for null first; both login and register trigger a fresh membership check.
        if ((event.action != null) && (event.action.equals("login_event") || event.action.equals("register_event"))) {
            Logger.info("chat:群聊页面回调登录、注册成功");
            checkJoinStatus();
        }
    }
}
