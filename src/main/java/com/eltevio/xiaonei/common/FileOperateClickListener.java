/*
 * Handles a tap on a file attachment's action button in a post. A user with no stored user name is
 * sent to login. Otherwise the post's pay state picks one of three actions: start the arrival
 * flow, open the payment page, or download the file through the host's download binder. A post
 * with pay value "0" is first marked as paid, so it reaches the download branch. The
 * PostContentRenderer host supplies the context and binder and receives the file id to download
 * automatically.
 */
package com.eltevio.xiaonei.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PayDetailPageActivity;
import com.eltevio.dgc.activity.arrival.ArrivalHelper;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.UnifiedOrderInfoApi;
import com.eltevio.dgc.util.text.ResourceStrings;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.switchbtn.TagTextView;
import com.eltevio.xiaonei.widget.content.editview.RichFileView;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

import java.io.File;

/**
 * 文件操作点击事件
 */
class FileOperateClickListener implements View.OnClickListener {

    /**
     * May be null; then both payment branches are skipped and the tap goes straight to download.
     */
    final PostsDetailsApi postDetailsApi;
    final String fileId;
    final String fileUrl;
    final Context context;
    final RichFileView richFileView;
    final PostContentRenderer host;

    FileOperateClickListener(PostContentRenderer r, Context context, PostsDetailsApi postDetailsApi,
                                    String fileId, String fileUrl,
                                    RichFileView richFileView) {
        this.host = r;
        this.context = context;
        this.postDetailsApi = postDetailsApi;
        this.fileId = fileId;
        this.fileUrl = fileUrl;
        this.richFileView = richFileView;
    }

    @Override
    public void onClick(View v) {
        String uid = PrefsHelper.getInstance().getUdidUserName();
        if (uid == null || uid.length() <= 0) {
            //未登录
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        }else{
            if(postDetailsApi != null && postDetailsApi.getPay_value() != null && postDetailsApi.getPay_value().equals("0")){
                postDetailsApi.setPayment(true);
            }

            //付钱在下载
            if(postDetailsApi != null && (postDetailsApi.getK_status() == 1024) && !postDetailsApi.isPayment()
                    && context instanceof LbbsPostViewActivity){
                // The file id is recorded on the host as autoDownloadId, while the arrival flow
                // itself is given only the post.
                host.autoDownloadId = fileId;
                ArrivalHelper arrivalHelper = new ArrivalHelper(host.hostContext);
                arrivalHelper.startArrival(111,
                        postDetailsApi, null, null, null, null);
             //付钱
            }else if(postDetailsApi != null && postDetailsApi.getK_status() == 8192 && !postDetailsApi.isPayment()
                    && context instanceof LbbsPostViewActivity){
                // The later cast to Activity for the transition holds because this branch requires
                // context to be an LbbsPostViewActivity.
                Intent intent;
                intent = new Intent(context, PayDetailPageActivity.class);
                // The order carries type 9, the post id and its pay value as price, plus two chat
                // paths built from the app name: one from the current user's sUdid and name, one
                // from the post author's uid and name.
                UnifiedOrderInfoApi info = new UnifiedOrderInfoApi(9,
                        postDetailsApi.getPost_id(), postDetailsApi.getPay_value(), null, 0, "http://support.forum-host.example/app/" + PrefsHelper.getInstance().getAppName() + "/chat/" + PrefsHelper.getInstance().getSUdid() + "/" + PrefsHelper.getInstance().getUdidUserName(),
                        "http://support.forum-host.example/app/" + PrefsHelper.getInstance().getAppName() + "/chat/" + postDetailsApi.getUid() + "/" + postDetailsApi.getUser_name(), "1");
                intent.putExtra("current_trade_inof", info);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
                //下载
            } else {
                // Every other case lands here, including an unpaid post when context is not an
                // LbbsPostViewActivity; a null fileUrl only shows an unknown-file toast.
                if (fileUrl != null) {
                    TextView btn = richFileView.getOperateButton();
                    if(btn instanceof TagTextView){
                        ((TagTextView) btn).setType(3);
                    }
                    // The download is keyed by fileId and saved in the download directory under a
                    // subfolder named by the user's sUdid; the button switches to the downloading
                    // label right after.
                    host.downloadBinder.startDownload(fileId, ResourceStrings
                            .createTask(fileUrl, FileUtils.getDownloadDir() + File.separator + PrefsHelper.getInstance().getSUdid()
                            ));
                    //设置文件的状态更新
                    richFileView.getOperateButton().setText(R.string.oc_downloading);
                } else {
                    Toast.makeText(context, R.string.oc_unknown_file, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

}
