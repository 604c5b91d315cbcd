/*
 * Shows one reply of a post with its nested replies, and lets the user add a nested reply to it.
 * initData reads the reply from the intent, fills the header and gives a copy of the nested
 * replies to the list adapter. sendReply posts the encoded text, and SubReplySubscriber appends
 * the new reply to that adapter on success. The sending flag blocks a second send until the
 * request ends or fails.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.content.ReplyCommentResult;
import com.eltevio.dgc.util.ContentUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import java.util.ArrayList;
import java.util.List;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostReplyInfo;
import selnotia.lbbs.PostReplyAdapter2;
import selnotia.lbbs.PostSubReply;

/**
 * 帖子的一层回复和它下面的全部回复（楼中楼），可以回复这一层。
 * Intent：lbbs_posted_reply（{@link LbbsPostReplyInfo}），position（在回复列表中的位置）。
 */
public class SubReplyActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Reply passed in the intent. It is set in initData and read again when sending and when the
     * new reply is added.
     */
    LbbsPostReplyInfo replyInfo;
    PostReplyAdapter2 adapter;
    EditText inputView;
    /**
     * True while a send request is in flight; the subscriber clears it on error or on completion.
     */
    boolean sending;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sub_reply);
    }

    @Override
    protected void initViews() {
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        // The title's left button and the send button share this activity as their listener, and
        // onClick tells them apart by view id.
        titleLayout.getLeftBtn().setOnClickListener(this);
        inputView = (EditText) findViewById(R.id.et_reply);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        replyInfo = (LbbsPostReplyInfo) getIntent().getSerializableExtra("lbbs_posted_reply");
        // Without the reply there is nothing to show or reply to, so the screen shows a toast and
        // closes.
        if (replyInfo == null) {
            showToast(getString(R.string.oc_comm_posts_id_error_hint));
            finish();
            return;
        }
        ((OCTitleLayout) findViewById(R.id.custom_title_layout))
                .setTitleText(getString(R.string.oc_sub_reply_title, replyInfo.layer));
        ((TextView) findViewById(R.id.tv_name)).setText(replyInfo.userName);
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(replyInfo.content == null ? "" : replyInfo.content));
        // The nested replies are copied into a new list, so later additions through the adapter do
        // not change the list inside replyInfo; a null list becomes an empty one.
        List<PostSubReply> subReplies = replyInfo.subReplies == null ? new ArrayList<PostSubReply>()
                : new ArrayList<>(replyInfo.subReplies);
        adapter = new PostReplyAdapter2(this, subReplies);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the send button closes the screen; here that is only the title's
        // left button.
        if (v.getId() == R.id.tv_send) {
            sendReply();
        } else {
            finish();
        }
    }

    /** 回复这一层；内容为空时只提示 */
    void sendReply() {
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.xn_opy_content_cannot_be_empty));
            return;
        }
        // A send already in flight, or a user who must log in first, ends here without a request.
        if (sending || needLogin(new Intent())) {
            return;
        }
        // The flag is set before the request, so quick repeated taps send only once.
        sending = true;
        PrefsHelper prefs = PrefsHelper.getInstance();
        // The encoded text is both sent and kept in the subscriber, so the local list shows the
        // same content the server received.
        String content = ContentUtils.encodeContent(text);
        // The request runs on an IO thread and delivers its results on the main thread; the
        // subscription ends when the activity is destroyed.
        ApiClient.getForumApi().replySubReply(replyInfo.replyId, content, prefs.getSUdid(),
                prefs.getLongitude(), prefs.getLatitude(), prefs.getAddress())
                .compose(SchedulerTransformers.<ReplyCommentResult>ioToMain())
                .compose(this.<ReplyCommentResult>bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe(new SubReplySubscriber(content));
    }

    /** 回复成功后加到列表末尾 */
    class SubReplySubscriber extends ApiSubscriber<ReplyCommentResult> {
        final String content;

        SubReplySubscriber(String content) {
            this.content = content;
        }

        @Override
        protected void onError(ApiException e) {
            // Clearing the flag on error lets the user try again.
            sending = false;
            showError(e.getMessage());
        }

        @Override
        public void onCompleted() {
            sending = false;
        }

        @Override
        public void onNext(ReplyCommentResult result) {
            if (result.isRet()) {
                // The new reply is built locally from the returned sub id, the sent content and
                // the stored SUdid, instead of reloading the list.
                adapter.addReply(PostSubReply.create(replyInfo.replyId, result.getSub_id(), content,
                        PrefsHelper.getInstance().getSUdid()));
                adapter.notifyDataSetChanged();
                // The input is cleared only on success, so on failure the text stays for a retry.
                inputView.setText("");
                showToast(getString(R.string.oc_me_comm_success));
            } else {
                showToast(result.getMsg());
            }
        }
    }
}
