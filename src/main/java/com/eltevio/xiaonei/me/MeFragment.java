/*
 * Shows the profile screen as one RecyclerView: a header row fed by a MeHeaderItem, followed by
 * fixed menu rows, each drawn by its own ItemBinder. initView builds the list and must run before
 * initData, because initData uses the headerData and adapter it creates. initData either clears
 * the header or asks the server for the saved user's info, and UserInfoSubscriber then writes the
 * result into headerData and refreshes row 0. Event-bus refresh, login and attention events rerun
 * initData on the main thread, and the registration lasts from onCreateView to onDestroyView.
 */
package com.eltevio.xiaonei.me;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.event.AttentionEvent;
import com.eltevio.dgc.entity.event.GeneralRefreshEvent;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.SoulRefreshEvent;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.SpaceItemDecoration;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;
import selnotia.fileio.DensityUtil;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment2 {
    /**
     * Shared with UserInfoSubscriber, which sets its userInfo; it is the first row added, so
     * position 0 refers to it.
     */
    MeHeaderItem headerData;
    MultiTypeAdapter adapter;
    public static MeFragment newInstance(){
        return new MeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard stops a second onCreateView from registering again, which EventBus rejects;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_2;
    }

    @Override
    public void initView(View view) {
        ChannelDataSource dataSource = new ChannelDataSource();
        adapter = new MultiTypeAdapter(dataSource);
        headerData = new MeHeaderItem();
        // Added before any menu row so the header sits at adapter position 0, which initData and
        // UserInfoSubscriber refresh by that index.
        dataSource.add(headerData);
        // The third argument is the type that MeItemClickListener switches on to pick the screen,
        // so it must match a case there.
        dataSource.add(new MeMenuItem("会员", R.drawable.vipn,1));
        dataSource.add(new MeMenuItem("资产", R.drawable.me_wallet_ico,2));
        dataSource.add(new MeMenuItem("订单", R.drawable.ic_order,3));
        dataSource.add(new MeMenuItem("我的帖子", R.drawable.post_details_bj,8));
        dataSource.add(new MeMenuItem("帮助与反馈",R.drawable.me_feedback_ico,4));
        if(!"gamecommunity".equals("open") && !"gamecommunity".equals("xiaoqiao")){
            dataSource.add(new MeMenuItem("设置",R.drawable.me_setting_ico,5));
        }
        // Each row class is paired with its own binder.
        adapter.registerBinder(MeHeaderItem.class,new MeHeaderAdapterDelegate());
        adapter.registerBinder(MeMenuItem.class,new MeItemDelegate());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_me_list);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 15f), 3));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // A saved user name counts as logged in, but the fetch uses the saved id, not the name.
        if (!TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            loadUserInfo(PrefsHelper.getInstance().getSUdid());
        } else {
            // A null userInfo makes the header binder show the login prompt instead of the
            // profile.
            headerData.userInfo = null;
            adapter.notifyItemChanged(0);
        }
    }

    protected void loadUserInfo(String userId){
        // The response goes to UserInfoSubscriber, which keeps userId so it can store it as the
        // current id on success.
        ApiClient.getMainApi().getUserInfo(userId, "not").compose(this.bindToLifecycle()).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new UserInfoSubscriber(this,userId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ListView getListView() {
        // The screen is a RecyclerView, so no ListView is given to the base class.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SoulRefreshEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GeneralRefreshEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent event) {
        Logger.debug("-LoginStatusEvent" + event);
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttentionEvent event) {
        // Only the isAttention action reloads the profile; any other action is ignored.
        switch (event.action) {
            case "isAttention":
                initData();
                break;
            default:
                break;
        }
    }
}
