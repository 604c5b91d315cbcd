package com.eltevio.dgc.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.activity.message.adapter.ChatMsgAdapter;
import com.eltevio.dgc.activity.message.custom.MessageHeadLayout;
import com.eltevio.dgc.entity.ChatMsgEntity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.ChatMsgApi;
import com.eltevio.dgc.entity.event.ChangeInnerAssociationEvent;
import com.eltevio.dgc.entity.event.ChatMsgEvent;
import com.eltevio.dgc.entity.event.DynamicInfoEvent;
import com.eltevio.dgc.entity.event.SoulRefreshEvent;
import com.eltevio.dgc.push.service.NotificationHelper;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 个人的消息
 */
public class MessageFragment extends BaseFragment2
        implements XListView.OnRefreshListener {

    private MessageHeadLayout headLayout;

    XListView listView;
    ChatMsgAdapter adapter;
    int pageIndex;
    private final int pageSize = 50;

    private String requestTitle;
    // 返回
    private ImageView returnMoreIcon;

    // 返回按钮
    private ShapeImageView backIcon;

    private ShapeImageView appIcon;
    // app图标
    private ShapeImageView appIconNormal;
    private ShapeImageView messageInfoIcon;

    boolean refreshing = true;
    private boolean firstResume = true;

    public static MessageFragment newInstance() {
        MessageFragment messageFragment = new MessageFragment();
        return messageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xn_activity_message;
    }



    @Override
    public void initView(View contentView) {
        try {
            NotificationHelper.cancel(getContext(), 88887);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }


        appIcon = (ShapeImageView) contentView.findViewById(R.id.iv_app_icon);
        returnMoreIcon = (ImageView) contentView.findViewById(R.id.iv_xn_activity_message_return_more);

        // 返回
        backIcon = (ShapeImageView) contentView.findViewById(R.id.siv_back);

        // app图标
        appIconNormal = (ShapeImageView) contentView.findViewById(R.id.iv_app_icon_normal);
        messageInfoIcon = (ShapeImageView) contentView.findViewById(R.id.siv_message_info);

        if (!"gamecommunity".equals("open") && !"gamecommunity".equals("xiaoqiao")) {

            backIcon.setVisibility(View.GONE);
            returnMoreIcon.setVisibility(View.GONE);

            appIcon.setVisibility(View.VISIBLE);
            appIconNormal.setVisibility(View.GONE);
            messageInfoIcon.setVisibility(View.GONE);

            appIcon.setOnClickListener(new AppIconClickListener(this));
        } else {
            backIcon.setVisibility(View.VISIBLE);
            returnMoreIcon.setVisibility(View.VISIBLE);

            messageInfoIcon.setVisibility(View.VISIBLE);

            appIcon.setVisibility(View.GONE);
            appIconNormal.setVisibility(View.GONE);
            backIcon.setOnClickListener(new BackClickListener(this));

            messageInfoIcon.setOnClickListener(new MessageInfoClickListener(this));
        }
        loadAppIcon();

        TextView activityTitle = (TextView) contentView.findViewById(R.id.tv_title);
        activityTitle.setText("消息");


        initListView(contentView);
    }

    private void initListView(View contentView) {
        listView = (XListView) contentView.findViewById(R.id.message_xlv);

        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);

        headLayout = new MessageHeadLayout(getContext(), null);
        headLayout.setFragment(this);

        listView.addHeaderView(headLayout);

        adapter = new ChatMsgAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new MessageTouchListener(this));
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        requestTitle = getString(R.string.sns_user_msgs) + PrefsHelper.getInstance().getSUdid();
        requestMessages(true);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatMsgEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DynamicInfoEvent event) {
        headLayout.getRetDot();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume) {
            firstResume = false;
        } else {
            try {
                onRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        refreshing = true;
        listView.setPullLoadEnable(false);
        requestMessages(false);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        refreshing = false;
        requestMessages(false);
    }

    public ChatMsgAdapter getAdapter() {
        return adapter;
    }

    /**
     * 加载应用的图标
     */
    private void loadAppIcon() {
        String appIconId = PrefsHelper.getInstance().getStringOrEmpty("app_icon");

        if (TextUtils.isEmpty(appIconId)) {
            appIcon.setImageResource(R.drawable.ic_launcher);
        } else {
            String imgUrl = ImageUrlBuilder.build(getContext(), R.string.comm_cut_img_url, appIconId, 200, 200, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");

            ImageLoader.load(getContext(), imgUrl, appIcon);
        }

    }

    private void requestMessages(boolean useCache) {
        Observable.concat(
                ApiTransformer.readCache(useCache, requestTitle, ChatMsgApi.class),
                ApiClient.getMainApi().getUserMsgs(PrefsHelper.getInstance().getSUdid(), pageIndex * pageSize, pageSize))
                .compose(ApiTransformer.writeCache(refreshing, requestTitle))
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(new ChatMsgCallback(this));
    }


    void updateUnreadState(List<ChatMsgEntity> msgList) {
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getMsg_new() > 0) {
                PrefsHelper.getInstance().setPersonalMsgCnt(1);
                EventBus.getDefault().post(new DynamicInfoEvent());
                return;
            }
        }
        PrefsHelper.getInstance().setPersonalMsgCnt(0);
        EventBus.getDefault().post(new DynamicInfoEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SoulRefreshEvent event) {
        pageIndex = 0;
        refreshing = true;
        initData();
        loadAppIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeInnerAssociationEvent event) {
        switch (event.getAction()) {
            case "refresh":
                pageIndex = 0;
                refreshing = true;
                initData();
                loadAppIcon();
                break;
        }
    }
}
