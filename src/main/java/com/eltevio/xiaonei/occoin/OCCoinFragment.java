/*
 * Shows the coin home screen as a vertical RecyclerView: a CoinData header, a NormalItem row and
 * the rank entries, each drawn by the binder registered for its class. initView wires the views,
 * the swipe-refresh listener and the adapter. initData then starts loadCoinData, which zips the
 * coin-info and rank requests into one result and hands it to OCCoinInfoSubscriber. The same load
 * runs again on a pull-to-refresh and on a main-thread OCCoinEvent whose action is "refresh". The
 * fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package com.eltevio.xiaonei.occoin;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.api.OCCoinInfoApi;
import com.eltevio.dgc.entity.api.OCCoinRankApi;
import com.eltevio.dgc.entity.event.OCCoinEvent;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.SpaceItemDecoration;
import com.eltevio.xiaonei.occoin.task.CoinData;
import com.eltevio.xiaonei.occoin.task.CoinHeadAdapter;
import com.eltevio.xiaonei.occoin.task.NormalAdapter;
import com.eltevio.xiaonei.occoin.task.NormalItem;
import com.eltevio.xiaonei.occoin.task.RankAdapter;
import com.waychel.tools.log.Logger;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class OCCoinFragment extends BaseFragment2 {

    private ImageView moreButton;
    private ImageView backButton;
    private ImageView infoButton;
    private RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    MultiTypeAdapter typeAdapter;
    /**
     * Header model added at position 0 by initView. It is package-private, like rankItems and the
     * adapters, so the helper classes built with this fragment can reach it.
     */
    CoinData headerItem = new CoinData();
    ChannelDataSource wrapperAdapter;
    /**
     * Rank entries placed after the header and the NormalItem row; the field starts empty, so the
     * first layout holds only those two items unless entries were added before initView.
     */
    ArrayList<OCCoinRankApi.OCCoinFragmentListEntity> rankItems = new ArrayList<>();
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_occoin;
    }

    @Override
    public void initView(View view) {

        // EventBus throws if the same object registers twice, so initView must not run again
        // before onDestroy unregisters.
        EventBus.getDefault().register(this);
        moreButton = (ImageView) view.findViewById(R.id.iv_fragment_occoin_return_more);
        backButton = (ImageView) view.findViewById(R.id.iv_fragment_back);
        infoButton = (ImageView) view.findViewById(R.id.iv_fragment_occoin_info);
        // only the "open" and "xiaoqiao" builds show these buttons
        switch ("gamecommunity") {
            case "open":
            case "xiaoqiao":
                moreButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                infoButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new OCCoinBackClickListener(this));
                infoButton.setOnClickListener(new OCCoinInfoClickListener(this));
                break;
            // The switched value is the literal "gamecommunity", which matches neither case, so
            // this branch runs: all three buttons are hidden and no back or info listener is set.
            default:
                backButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);
                break;
        }


        recyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_occoin);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_fragment_occoin);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new OCCoinRefreshListener(this));

        // Insertion order sets the positions: header at 0, NormalItem at 1, then one row per rank
        // entry; for example, three rank entries give five rows.
        wrapperAdapter = new ChannelDataSource();
        typeAdapter = new MultiTypeAdapter(wrapperAdapter);
        wrapperAdapter.add(headerItem);
        wrapperAdapter.add(new NormalItem());
        wrapperAdapter.addAll(rankItems);
        Logger.debug("mOCCoinFragmentListEntity==" + rankItems.size());
        // Binders are keyed by item class and match the three classes added above; each one
        // receives this fragment.
        typeAdapter.registerBinder(CoinData.class, new CoinHeadAdapter(this));
        typeAdapter.registerBinder(NormalItem.class, new NormalAdapter(this));
        typeAdapter.registerBinder(OCCoinRankApi.OCCoinFragmentListEntity.class, new RankAdapter(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 15f), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(typeAdapter);


    }

    @Override
    public void initData() {
        loadCoinData();
    }


    private Observable<OCCoinRankApi> buildRankObservable() {
        return ApiClient.getSearchApi().getCoinRank().compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle());
    }

    final void loadCoinData() {
        // zip waits for one response from each request before calling InfoRankZipFunc; if either
        // request fails, the combined stream fails and OCCoinInfoSubscriber gets the error
        // instead.
        Observable.zip(buildInfoObservable(), buildRankObservable(), new InfoRankZipFunc(this))
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new OCCoinInfoSubscriber(this));
    }

    private Observable<OCCoinInfoApi> buildInfoObservable() {
        return ApiClient.getSearchApi().getCoinInfo().compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle());
    }


    @Override
    public ListView getListView() {
        return null;
    }

    public static OCCoinFragment newInstance() {
        OCCoinFragment ocCoinFragment = new OCCoinFragment();
        return ocCoinFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment unregisters only when it is registered, which covers the case where
        // initView never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("OCCoinFragment_onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("OCCoinFragment_onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("OCCoinFragment_onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("OCCoinFragment_onStop");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCCoinEvent event) {
        // Only "refresh" reloads and any other action is ignored; event.action must be non-null,
        // because a switch on a null String throws NullPointerException.
        switch (event.action) {
            case "refresh":
                loadCoinData();
                break;
        }
    }
}
