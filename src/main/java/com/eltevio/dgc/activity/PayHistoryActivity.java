/*
 * Shows the reward ranking for the post whose id comes in the "postId" extra. initViews sets up
 * the list and its adapter, and initData fetches the ranking and either hands the users to the
 * adapter or fills in the empty-state text.
 */
package com.eltevio.dgc.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.RewardRankingAdapter;
import com.eltevio.dgc.entity.api.PostRewardRankingApi;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

/**
 * 帖子的打赏记录：打赏过这篇帖子的用户，按打赏次数排行
 */
public class PayHistoryActivity extends BaseFragmentActivity {

    private RewardRankingAdapter adapter;
    private TextView emptyText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_history);
    }

    @Override
    protected void initViews() {
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText("打赏记录");
        titleLayout.getLeftBtn().setOnClickListener(v -> finish());
        adapter = new RewardRankingAdapter();
        ((ListView) findViewById(R.id.lv_pay_history)).setAdapter(adapter);
        emptyText = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void initData() {
        ApiClient.getAdApi().postRewardRanking(getIntent().getStringExtra("postId"))
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new NullOnErrorHandleSubscriber<PostRewardRankingApi>() {
                    @Override
                    public void onNext(PostRewardRankingApi api) {
                        // Users are shown only for a successful reply with a non-empty list; a
                        // null or empty list is handled the same as a failure.
                        if (api.isRet() && api.list != null && !api.list.isEmpty()) {
                            adapter.setRankingUsers(api.list);
                        } else {
                            // The list keeps its current contents, and only the empty-state text
                            // changes.
                            emptyText.setText("暂无打赏记录");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the parent's handling, an error ends in the same empty-state text
                        // as an empty ranking.
                        emptyText.setText("暂无打赏记录");
                    }
                });
    }
}
