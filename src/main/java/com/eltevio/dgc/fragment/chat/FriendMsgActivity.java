package com.eltevio.dgc.fragment.chat;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.activity.message.adapter.MessageAdapter;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.dgc.util.StringUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.common.FileUtils;
import com.eltevio.xiaonei.ocmessage.view.MessageChatNewView;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;
import selnotia.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 与一个用户的私聊：文字、图片、语音、红包。
 * Intent: "uid" 对方 uid，"name" 对方名字（标题），"tx_id" 对方头像 id（可无）。
 */
public class FriendMsgActivity extends BaseFragmentActivity implements MessageChatNewView.ChatActionListener,
        MessageAdapter.OnTouchDownCallback, XListView.OnRefreshListener, UploadListener {
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_PHOTO = 2;
    /**
     * This is the number of records per request. begin is the offset, and begin 0 is the newest
     * page.
     */
    static final int PAGE_SIZE = 20;

    String friendUid;
    String friendName;
    OCTitleLayout titleLayout;
    XListView listView;
    MessageChatNewView chatView;
    MessageAdapter adapter;
    final List<ChatRecord.ListBean> records = new ArrayList<>();
    int begin;
    boolean sending;
    LoadingDialog loadingDialog;
    UploadPicPresenter uploadPicPresenter;
    File photoFile;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_friend_msg);
    }

    @Override
    protected void initViews() {
        friendUid = getIntent().getStringExtra("uid");
        friendName = getIntent().getStringExtra("name");
        titleLayout = findViewById(R.id.title_layout);
        titleLayout.setTitleText(friendName);
        listView = findViewById(R.id.xListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new MessageAdapter(this, records);
        adapter.setTouchCallback(this);
        listView.setAdapter(adapter);
        chatView = findViewById(R.id.msg_chat_view);
        chatView.setClickCallBackListener(this);
        chatView.getChatVoiceBtn().setRecordListener(new FriendVoiceListener(this));
        loadingDialog = new LoadingDialog(this);
        uploadPicPresenter = new UploadPicPresenter(this, this);
    }

    @Override
    protected void initData() {
        // 进入会话即视为已读
        PrefsHelper.getInstance().setPersonMsgCnt(friendUid, 0);
        begin = 0;
        loadRecords();
    }

    public String getFriendName() {
        return friendName;
    }

    /**
     * 加载聊天记录，begin 为 0 时是最新一页，之后每页更早
     */
    void loadRecords() {
        ApiClient.getMainApi().getMsgs(PrefsHelper.getInstance().getSUdid(), friendUid, begin, PAGE_SIZE)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new FriendRecordsSubscriber(this));
    }

    /**
     * 发送一条消息
     *
     * @param msg  文字（图片为 [img:id]）
     * @param xid  语音 id，"0" 表示没有语音
     * @param xlen 语音时长（毫秒）
     */
    void sendMessage(String msg, String xid, long xlen) {
        // Calls are dropped while sending is true, so a double tap sends only once.
        if (sending) {
            return;
        }
        // A message needs either text or a voice id. An image message carries "[img:id]" as its
        // text, so it passes this check.
        if (TextUtils.isEmpty(msg) && "0".equals(xid)) {
            showToast("内容不能为空");
            return;
        }
        sending = true;
        ChatRecord.ListBean record = new ChatRecord.ListBean();
        record.setUid(PrefsHelper.getInstance().getSUdid());
        record.setUser_name(PrefsHelper.getInstance().getUdidUserName());
        record.setTx_id(PrefsHelper.getInstance().getUserImgId());
        record.setMsg(msg);
        record.setXid(xid);
        record.setXlen(xlen);
        // xkind is "audio" only when a voice id is present; the same rule is repeated in the
        // sendMsg arguments.
        record.setXkind("0".equals(xid) ? "" : "audio");
        // The local record's time is in seconds, for example 1700000000123 ms becomes 1700000000.
        record.setTime(System.currentTimeMillis() / 1000L);
        ApiClient.getMainApi().sendMsg(PrefsHelper.getInstance().getSUdid(), friendUid, msg, xid, xlen,
                "0".equals(xid) ? "" : "audio", PrefsHelper.getInstance().getLongitude(),
                PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new FriendSendSubscriber(this, record));
    }

    void scrollToBottom() {
        // ListView positions count the header rows. Adding them targets the row past the end,
        // which ListView clamps to the last item.
        listView.setSelection(adapter.getCount() + listView.getHeaderViewsCount());
    }

    @Override
    public void onSendClick() {
        String text = StringUtils.removeHtmlTags(chatView.getChatEt().getText().toString());
        sendMessage(text, "0", 0L);
    }

    @Override
    public void onCameraClick() {
        // The photo path is unique per millisecond. It is kept in a field because the camera
        // writes to this file rather than returning the image in the result.
        photoFile = new File(FileUtils.getTempDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRedPacketClick() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.eltevio.dgc.activity.WrapRedPacketActivity");
        intent.putExtra("target_user_id", friendUid);
        startActivity(intent);
    }

    @Override
    public void onInputStateChanged() {
        scrollToBottom();
    }

    @Override
    public void onTouchDown() {
        if (chatView.getVisible()) {
            chatView.hideAllPanels();
        }
        if (chatView.getSoftInputVisible()) {
            chatView.hideSoftInput();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads with the current begin; this method does not change it.
        loadRecords();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may push this activity out of memory. Saving the path lets
        // onActivityResult still find the photo after recreation.
        if (photoFile != null) {
            outState.putString("photo_file", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedPath = savedInstanceState.getString("photo_file");
        if (savedPath != null) {
            photoFile = new File(savedPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // This relies on photoFile having been set by onCameraClick or restored from saved
            // state.
            path = photoFile.getAbsolutePath();
        } else if (requestCode == REQUEST_PHOTO && data != null && data.getData() != null) {
            path = queryImagePath(data.getData());
        }
        if (path != null) {
            // The path's hashCode is the upload key, so the same file always gets the same key.
            // The key can be negative, for example "-12345".
            uploadPicPresenter.upload(path, String.valueOf(path.hashCode()));
        }
    }

    private String queryImagePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed on every return path.
            cursor.close();
        }
    }

    @Override
    public void onUploadProgress(String message) {
        loadingDialog.showLoading("正在上传发送..." + message);
    }

    @Override
    public void onUploadSuccess(String imgId, String imgKey) {
        loadingDialog.dismiss();
        // The uploaded image is sent as a normal text message in the "[img:id]" form.
        sendMessage("[img:" + imgId + "]", "0", 0L);
    }

    @Override
    public void onUploadError(String imgKey, String message) {
        loadingDialog.dismiss();
        showToast(message);
    }
}
