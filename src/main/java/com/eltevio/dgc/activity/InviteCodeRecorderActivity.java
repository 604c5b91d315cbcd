/*
 * Lists the friends who joined with the user's invite code and the points each one earned. A
 * single request for PAGE_SIZE (20) records is made when the screen starts. Its reply replaces the
 * records list, refreshes RecordAdapter and shows or hides the empty text. The loading dialog
 * covers the request and switches to an error message when the server refuses or the call fails.
 */
package com.eltevio.dgc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.InviteRecord;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import selnotia.gamecommunity.R;

/**
 * 邀请码记录：通过我的邀请码加入的好友，以及各自获得的积分
 */
public class InviteCodeRecorderActivity extends BaseFragmentActivity {

    /** 每次加载的记录条数 */
    static final int PAGE_SIZE = 20;

    /**
     * Backing list of the adapter. Only the subscriber changes it, and each change is followed by
     * notifyDataSetChanged.
     */
    final List<InviteRecord.RecordBean> records = new ArrayList<>();
    RecordAdapter adapter;
    TextView emptyText;
    LoadingDialog loadingDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_invite_code_recorder);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new InviteCodeBackClickListener(this));
        emptyText = (TextView) findViewById(R.id.tv_empty);
        RecyclerView recordList = (RecyclerView) findViewById(R.id.rv_record);
        adapter = new RecordAdapter();
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        loadingDialog.showLoading("正在加载中...");
        // This is the only request made, with the arguments 0 and PAGE_SIZE.
        ApiClient.getInviteService().listInvites(PrefsHelper.getInstance().getSUdid(), 0, PAGE_SIZE)
                .compose(SchedulerTransformers.<InviteRecord>ioMainDelayError())
                .compose(this.<InviteRecord>bindToLifecycle())
                .subscribe(new ApiSubscriber<InviteRecord>() {
                    @Override
                    public void onNext(InviteRecord record) {
                        // A refused reply keeps the previous list and leaves the dialog showing
                        // the server's message.
                        if (!record.isRet()) {
                            loadingDialog.showError(record.getMsg());
                            return;
                        }
                        records.clear();
                        // A null list is treated as empty, which then shows the empty text.
                        if (record.getList() != null) {
                            records.addAll(record.getList());
                        }
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onError(ApiException e) {
                        loadingDialog.showError(e.getMessage());
                    }
                });
    }

    /**
     * 邀请记录：被邀请人、获得的积分、加入时间
     */
    class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {

        @Override
        public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_invite, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordHolder holder, int position) {
            InviteRecord.RecordBean record = records.get(position);
            holder.nameText.setText(record.getTo_user_name());
            // Points are shown with a leading plus, e.g. 5 becomes "+5".
            holder.scoreText.setText("+" + record.getTo_integ());
            // addtime is multiplied by 1000 because Date takes milliseconds, so it is treated as
            // seconds; the result uses the device's default date-time format.
            holder.timeText.setText(SimpleDateFormat.getDateTimeInstance().format(new Date(record.getAddtime() * 1000L)));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Holds the three text views of item_share_invite, looked up once for each created row.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView scoreText;
        final TextView timeText;

        RecordHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            scoreText = (TextView) itemView.findViewById(R.id.tv_score);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
