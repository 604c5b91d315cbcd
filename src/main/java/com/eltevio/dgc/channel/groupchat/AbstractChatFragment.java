/*
 * Runs a chat screen: a pull-to-refresh message list, an input panel with drawing and voice
 * controls, and camera capture. Subclasses supply initContentView, loadData and doSend. initView
 * builds the content, then the list, then the chat view; initData resets the paging keys, reads
 * the user address and shows the loading dialog before calling loadData. Typed text, uploaded
 * images and voice recordings all pass through sendMessage, which fills inputText, replyId and
 * replyTime and then calls doSend. The canSend flag is set to false before doSend runs, and here
 * it is set back to true only when empty input is rejected.
 */
package com.eltevio.dgc.channel.groupchat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.eltevio.dgc.activity.message.adapter.MessageAdapter;
import com.eltevio.dgc.activity.message.custom.MessageChatView;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.waychel.tools.widget.listview.XListView;
import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;
import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.dgc.util.StringUtils;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class AbstractChatFragment extends BaseFragment3 implements MessageAdapter.OnTouchDownCallback, MessageChatView.ClickCallBackListener, XListView.OnRefreshListener, UploadListener {
    /**
     * Computed once when the class loads; takePhoto writes each captured photo into this folder.
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
    public MessageChatView chatView;
    public XListView listView;
    public MessageAdapter adapter;
    public OCTitleLayout titleLayout;
    /**
     * The same list instance is handed to MessageAdapter, so changes made to it are what the
     * adapter shows.
     */
    public List<ChatRecord.ListBean> records = new ArrayList<>();
    public int pageIndex;
    public int pageSize = 20;
    public String lastMsgKey = "";
    public String lastMsgId = "";
    public String searchKey = "";
    public String userId = "";
    public String inputText = "";
    /**
     * "0" means the message is not a reply; sendMessage resets it to "0" and replyTime to 0 on
     * every call.
     */
    public String replyId = "0";
    public long replyTime;
    public boolean canSend = true;
    public LoadingDialog progressDialog;
    UploadPicPresenter uploadPicPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.frament_base_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo name after recreation so a capture started earlier can still
        // be found by file name.
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("photo_file_name");
        }
        // The presenter gets this fragment as its UploadListener, so its results arrive in
        // onUploadProgress, onUploadSuccess and onUploadError.
        uploadPicPresenter = new UploadPicPresenter(getActivity(), this);
        progressDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_file_name", photoFileName);
    }

    @Override
    public void initView(View view) {
        initContentView(view);
        initListView(view);
        initChatView(view);
    }

    abstract public void initContentView(View view);

    private void initListView(View view) {
        listView = (XListView) view.findViewById(R.id.xListView);
        // Load-more is switched off, so the list only refreshes by pulling down.
        listView.setPullLoadEnable(false);
        adapter = new MessageAdapter(getActivity(), records);
        adapter.setTouchCallback(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(new ScrollListener(this));
    }

    private void initChatView(View view) {
        chatView = (MessageChatView) view.findViewById(R.id.msg_chat_view);
        chatView.init();
        chatView.setClickCallBackListener(this);
        chatView.getmDrawControlView().setDrawCallBack(new DrawCallBackListener(this));
        chatView.getChatVoiceBtn().setRecordListener(new VoiceButtonListener(this));
    }

    @Override
    public void initData() {
        // Resets the message key to "0" so that loadData starts from the beginning.
        lastMsgId = "0";
        searchKey = "";
        userId = PrefsHelper.getInstance().getAddress();
        progressDialog.showLoading("");
        loadData();
    }

    public abstract void loadData();

    @Override
    public void onRefresh() {
        // 延迟1秒在主线程执行
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new DelayedRefreshAction(this), 1000L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onLoadMore() {
        // Like onRefresh, this runs the reload on the main thread after a fixed 1000 ms delay,
        // using a new worker.
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new DelayedLoadMoreAction(this), 1000L, TimeUnit.MILLISECONDS);
    }

    public void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date()));
    }

    /**
     * Sorts records by numeric msg_id in ascending order; a msg_id that is not a number makes
     * parseInt throw NumberFormatException.
     */
    public class MsgIdComparator implements Comparator {
        @Override
        public int compare(Object left, Object right) {
            return compareMsgId((ChatRecord.ListBean) left, (ChatRecord.ListBean) right);
        }

        public int compareMsgId(ChatRecord.ListBean left, ChatRecord.ListBean right) {
            // Compares parsed integers, not strings: "12" against "9" gives 1, so 9 sorts first,
            // whereas a string comparison would put "12" first.
            return Integer.parseInt(left.getMsg_id()) > Integer.parseInt(right.getMsg_id()) ? 1 : Integer.parseInt(left.getMsg_id()) < Integer.parseInt(right.getMsg_id()) ? -1 : 0;
        }
    }

    @Override
    public void onExtraClick() {

    }

    @Override
    public void onTouchDown() {
        //隐藏输入法和其他
        if (chatView.getVisible()) {
            // Closes the extension panel first and then the soft keyboard, so a touch on the list
            // leaves neither open.
            chatView.hidePanel();
        }
        if (chatView.getSoftInputVisible()) {
            chatView.hideSoftInput();
        }
    }

    @Override
    public void onScrollToBottom() {
        //滚动到底部
        listView.post(new ScrollToBottomAction(this));
    }

    //发送普通消息
    @Override
    public void onSendClick() {
        // No image and no reply, so this path needs non-empty typed text to pass the check in
        // sendMessage.
        sendMessage(null, null, null);
    }

    public abstract void doSend();

    final void sendMessage(String url, String replyId, Long replyTime) {
        // While canSend is false, any further send is dropped without a message.
        if (!canSend) return;
        canSend = false;
        //发送内容
        inputText = chatView.getChatEt().getText().toString();
        // Tags are stripped before the image marker is added, so the marker itself is kept; with
        // empty text and url "u", inputText becomes "[img:u]\n".
        inputText = StringUtils.removeHtmlTags(inputText);
        if (url != null) {
            Logger.debug("chat:聊天上传1 张图片");
            inputText += "[img:" + url + "]" + "\n";
        }
        this.replyId = "0";
        this.replyTime = 0;
        // A reply id other than "0" skips the empty-text check, so a reply can be sent with no
        // text.
        if (replyId != null && !replyId.equals("0")) {
            this.replyId = replyId;
            this.replyTime = replyTime;
        } else {
            //发送内容为空，直接提示
            if (inputText == null || inputText.length() <= 0) {
                Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                // Reopens the gate, because doSend is not reached on this path.
                canSend = true;
                return;
            }
        }
        Logger.debug("chat:聊天发送内容：" + inputText);
        //发送
        doSend();
    }

    @Override
    public void onUploadProgress(String key) {
        progressDialog.showLoading("正在上传发送...");
    }

    @Override
    public void onUploadSuccess(String url, String key) {
        // The uploaded image URL is sent without any typed-text requirement, because the image
        // marker makes inputText non-empty.
        sendMessage(url, null, null);
    }

    @Override
    public void onUploadError(String key, String message) {
        progressDialog.dismiss();
        showToast(message);
    }

    public String photoFileName;

    @Override
    public void takePhoto() {
        // The name comes from the current time in milliseconds; onSaveInstanceState keeps it so
        // the result can be matched after recreation.
        photoFileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        Uri uri = Uri.fromFile(new File(CAMERA_DIR + "/" + photoFileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Starts on the host activity with request code 1, so the result goes to the activity's
        // onActivityResult.
        getActivity().startActivityForResult(intent, 1);
    }

}
