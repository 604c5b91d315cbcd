/*
 * Shows the community's recommended channels in a grid, follows the ones the user selects, then
 * enters MainActivity. initData loads the channels into InterestChannelAdapter. onSelectionChanged
 * enables the enter button only while something is selected. followSelected sends one follow
 * request per selected channel in sequence and opens MainActivity once all have replied.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.api.SectionNewsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.adapter.InterestChannelAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import selnotia.gamecommunity.R;

/**
 * 登录后选择感兴趣的频道：社区推荐的频道，选中的关注后进入社区
 */
public class InterestActivity extends BaseFragmentActivity {

    InterestChannelAdapter adapter;
    TextView enterButton;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_interest);
    }

    @Override
    protected void initViews() {
        adapter = new InterestChannelAdapter(this);
        ((GridView) findViewById(R.id.gv_interest)).setAdapter(adapter);
        enterButton = (TextView) findViewById(R.id.tv_interest_enter);
        enterButton.setOnClickListener(v -> followSelected());
    }

    @Override
    protected void initData() {
        ApiClient.getMainApi().getInterestKinds(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<SectionNewsApi>() {
                    @Override
                    public void onNext(SectionNewsApi api) {
                        // A failed reply only shows a toast and leaves the grid as it was.
                        if (api.isRet()) {
                            adapter.setChannels(api.getList());
                        } else {
                            showToast(api.getMsg());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 有选中的频道时才能进入
     */
    public void onSelectionChanged(boolean hasSelection) {
        enterButton.setEnabled(hasSelection);
    }

    void followSelected() {
        SparseArray<Channel> selected = adapter.getSelectedChannels();
        // The SparseArray is copied into a plain list so it can feed Observable.from.
        List<Channel> channels = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            channels.add(selected.valueAt(i));
        }
        // The button stays disabled for the whole run, so a second tap cannot start a duplicate
        // set of follow requests; onError turns it back on.
        enterButton.setEnabled(false);
        final String uid = PrefsHelper.getInstance().getSUdid();
        Observable.from(channels)
                .concatMap(new Func1<Channel, Observable<ResultApi>>() {
                    @Override
                    public Observable<ResultApi> call(Channel channel) {
                        // Channels without a kind_id are followed by their plain id.
                        String kindId = channel.getKind_id() == null ? channel.getId() : channel.getKind_id();
                        return ApiClient.getForumApi().followKind(uid, kindId, "0");
                    }
                })
                .toList()
                .compose(SchedulerTransformers.<List<ResultApi>>ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<List<ResultApi>>() {
                    @Override
                    public void onNext(List<ResultApi> results) {
                        startActivity(new Intent(InterestActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On a retry every selected channel is requested again, including any
                        // already followed.
                        enterButton.setEnabled(true);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
