/*
 * Runs one of two post actions, chosen by the type given at construction: moving the post to
 * another channel or reporting it. For a move, showAt first fetches candidate channels using the
 * kind info from setKindInfo, then lists them in a dialog; for a report it lists reasons from a
 * string array. Either pick ends in send, which runs the request on an IO thread, shows a toast
 * with the outcome on the main thread and, on success, passes the type to the callback. Any type
 * other than TYPE_MOVE takes the report path.
 */
package com.eltevio.xiaonei.widget.content;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.entity.api.MoveChannelApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 帖子的管理对话框：type 1 把帖子移动到同类型的其它频道，type 2 举报帖子（选择原因）
 */
public class ContentDialog {

    public static final int TYPE_MOVE = 1;
    public static final int TYPE_REPORT = 2;
    /** 举报（lbbs/bbs_act_add 的 op） */
    static final int OP_REPORT = 1;

    public interface Callback {
        /** 操作成功 */
        void onDone(int type);
    }

    private final Context context;
    private final int type;
    private final String postId;
    private Callback callback;
    /**
     * Move-only context; it stays 0 or null unless setKindInfo or setKindId runs before showAt.
     */
    private int kStatus;
    private String appKind;
    private String kindId;

    public ContentDialog(Context context, int type, String postId) {
        this.context = context;
        this.type = type;
        this.postId = postId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** 移动帖子时：帖子所在频道的类型、社区和频道 */
    public void setKindInfo(int kStatus, String appKind, String kindId) {
        this.kStatus = kStatus;
        this.appKind = appKind;
        this.kindId = kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    /** 显示对话框（anchor 只用来取所在页面） */
    public void showAt(View anchor) {
        if (type == TYPE_MOVE) {
            // Asks the server for channels of the same kind status that the post can move to; the
            // result is handled on the main thread.
            ApiClient.getForumApi().getKindsByStatus(kStatus, appKind, kindId)
                    .compose(SchedulerTransformers.<MoveChannelApi>ioToMain())
                    .subscribe(new ApiSubscriber<MoveChannelApi>() {
                        @Override
                        protected void onError(ApiException e) {
                            toast(e.getMessage());
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(MoveChannelApi result) {
                            // A response with ret false still counts as delivered; its message is
                            // shown as a toast.
                            if (result.isRet()) {
                                showChannels(result.getList());
                            } else {
                                toast(result.getMsg());
                            }
                        }
                    });
        } else {
            // Each reason's index in this array is the `which` passed to the click handler, so the
            // text sent is the one the user tapped.
            final String[] reasons = context.getResources().getStringArray(R.array.oc_report_item);
            // The report request sends the post id, the stored SUdid, an empty string, OP_REPORT,
            // the chosen reason text and 1.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.oc_report_reason)
                    .setItems(reasons, (dialog, which) -> send(ApiClient.getForumApi().addBbsAct(postId,
                            PrefsHelper.getInstance().getSUdid(), "", OP_REPORT, reasons[which], 1)))
                    .show();
        }
    }

    void showChannels(final List<Channel> channels) {
        // A null or empty list shows a toast and opens no dialog.
        if (channels == null || channels.isEmpty()) {
            toast("没有可以移动到的频道");
            return;
        }
        String[] names = new String[channels.size()];
        for (int i = 0; i < names.length; i++) {
            // Names are built in list order, so `which` in the handler indexes straight into
            // channels.
            names[i] = channels.get(i).getKind();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    Channel target = channels.get(which);
                    // Uses the target's id when it is present and falls back to its kind_id when
                    // that is null.
                    String newKindId = target.getId() != null ? target.getId() : target.getKind_id();
                    // Sends the post id, its current kindId and appKind, and the chosen channel
                    // id.
                    send(ApiClient.getForumApi().movePost(postId, kindId, appKind, newKindId));
                })
                .show();
    }

    private void send(rx.Observable<ResultApi> request) {
        // Request on an IO thread, results on the main thread, the same path for move and report.
        request.compose(SchedulerTransformers.<ResultApi>ioToMain())
                .subscribe(new ApiSubscriber<ResultApi>() {
                    @Override
                    protected void onError(ApiException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ResultApi result) {
                        if (result.isRet()) {
                            toast(context.getString(R.string.xn_successful_operation));
                            // The callback is optional; success is still shown as a toast when
                            // none is set.
                            if (callback != null) {
                                callback.onDone(type);
                            }
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
