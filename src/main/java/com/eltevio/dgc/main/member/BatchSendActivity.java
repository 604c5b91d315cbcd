/*
 * Lets the user type one message, send it in bulk, and then see how many recipients got it. A
 * click checks that the text is not empty, creates the loading dialog, and subscribes to
 * sendAppMsg with BatchSendStartAction and BatchSendSubscriber. Both of those use that dialog, and
 * the subscriber also uses the input field.
 */
package com.eltevio.dgc.main.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

public class BatchSendActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Package-private so BatchSendSubscriber can clear it after a successful send.
     */
    EditText messageInput;
    LoadingDialog loadingDialog;
    private OCTitleLayout titleLayout;
    private TextView sendButton;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_batch_send);
        messageInput = (EditText) findViewById(R.id.et_msg);
        titleLayout = (OCTitleLayout) findViewById(R.id.title);
        sendButton = (TextView) findViewById(R.id.tv_send);
    }

    @Override
    protected void initViews() {
        titleLayout.setTitleText("群发私聊");
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        String msg = messageInput.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            showToast("私信不能为空");
            return;
        }
        // The dialog must exist before subscribe, because BatchSendStartAction shows it as soon as
        // the request is subscribed and the subscriber later dismisses it or shows the error.
        loadingDialog = new LoadingDialog(this);
        ApiClient.getMainApi().sendAppMsg(msg, null, 0, "", PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getSUdid())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new BatchSendStartAction(this))
                .subscribe(new BatchSendSubscriber(this));
    }
}
