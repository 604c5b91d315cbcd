/*
 * Lists stored network error records and offers an export button in the title bar. initViews
 * builds the title, the export listener and an empty RecyclerView adapter. initData then runs
 * NetInfoLoader through ioMainDelayError and bindToLifecycle and hands its list to
 * NetInfoResultAction.
 */
package com.eltevio.dgc.netmonitor;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.NetInfoAdapter;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.gamecommunity.R;

import rx.Observable;

public class ErrorNetInfoActivity extends BaseFragmentActivity {
    NetInfoAdapter adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_error_net_info);
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.title);

        titleLayout.setTitleText("网络错误");
        titleLayout.getRightBtn().setText(getResources().getString(R.string.oc_export) + "  ");
        titleLayout.getRightBtn().setOnClickListener(new ExportClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NetInfoAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // bindToLifecycle ties this subscription to the activity, so the loaded list stops being
        // delivered once the activity's lifecycle ends the binding.
        Observable.create(new NetInfoLoader(this))
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new NetInfoResultAction(this));
    }
}
