/*
 * Message tab fragment. initView wires four rows to MessageCategoryClickListener with the types
 * "dynamic_reply", "like", "reward" and "visitor", and shows the reply count read from the local
 * message table. The fragment registers on EventBus in initView and unregisters in onDestroy.
 * Between those two calls, each EmptyEntity posted on the bus re-reads the count on the main
 * thread.
 */
package com.eltevio.xiaonei.ocmessage;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.eltevio.xiaonei.ocmessage.entity.EmptyEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import selnotia.gamecommunity.R;

/**
 * 平台消息（OCMainActivity 的第三个标签）：@我、点赞、打赏、访客
 * <p>
 * "@我" 的条数来自 socket 同步进 oc.db 的消息，新消息入库后（EmptyEntity 事件）刷新
 */
public class OCMessageFragment extends BaseFragment3 {

    /**
     * Null until initView runs, which is why the event handler checks it.
     */
    TextView replyCountView;

    public static OCMessageFragment newInstance() {
        return new OCMessageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_occ_main_message;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        view.findViewById(R.id.rl_occ_message_reply).setOnClickListener(new MessageCategoryClickListener(this, "dynamic_reply"));
        view.findViewById(R.id.tv_occ_message_like).setOnClickListener(new MessageCategoryClickListener(this, "like"));
        view.findViewById(R.id.tv_occ_message_reward).setOnClickListener(new MessageCategoryClickListener(this, "reward"));
        view.findViewById(R.id.tv_occ_message_visitor).setOnClickListener(new MessageCategoryClickListener(this, "visitor"));
        replyCountView = (TextView) view.findViewById(R.id.tv_occ_message_reply_count);
        showReplyCount();
    }

    /**
     * 显示 "@我" 的消息条数（与 OCMessageDetailsActivity 列出的相同）
     */
    final void showReplyCount() {
        // Counts the rows stored for the current SUdid under type code "1005" by fetching them all
        // and taking the list size.
        int count = DatabaseManager.getInstance(getContext()).getMessageTable()
                .queryMessages(PrefsHelper.getInstance().getSUdid(), "1005").size();
        // A zero count clears the text and hides the view, so no "0" badge appears; e.g. 3 rows
        // show "3".
        replyCountView.setText(count > 0 ? String.valueOf(count) : "");
        replyCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEntity event) {
        if (replyCountView != null) {
            showReplyCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when registered covers the case where initView never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
