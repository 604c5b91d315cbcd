/*
 * Fragment whose content depends on the cur_type argument. Type 0 shows a header with three
 * shortcuts that open channel search, content search and member search; any other type shows a
 * history header and loads SoulInfo records newest first, switching an empty-state layout on or
 * off. onClick also handles the primary app row, opening the detail screen only when channel and
 * member counts are stored in preferences. Load-more is disabled and onLoadMore reloads the
 * history.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eltevio.db.bean.SoulInfo;
import com.eltevio.db.dao.SoulInfoDao;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.activity.SearchActivity;
import com.eltevio.xiaonei.activity.SearchMemberActivity;
import com.eltevio.xiaonei.activity.SearchMoreActivity;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;
import com.eltevio.xiaonei.adapter.ChannelSearchAdapter;
import com.eltevio.xiaonei.adapter.SoulAdapter;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.List;

public class SoulChangeFragment extends BaseFragment2 implements View.OnClickListener, XListView.OnRefreshListener {

    private XListView listView;

    private SoulAdapter adapter;

    /**
     * Assigned only for non-zero types; the type 0 branch uses a local variable of the same name,
     * so this field is set only where loadHistory is called.
     */
    private View headerView;

    /**
     * Read from the arguments in onCreate: 0 selects the shortcut header, any other value the
     * history list.
     */
    private int curType;

    private int page = 1;

    private LinearLayout emptyLayout;

    public static SoulChangeFragment newInstance(int curType) {
        SoulChangeFragment fragment = new SoulChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cur_type", curType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle without cur_type reads as 0, which selects the shortcut header.
        curType = getArguments().getInt("cur_type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_soul_change_normal;
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.lv_app_soul_history);
        emptyLayout = view.findViewById(R.id.ll_empty);
        adapter = new SoulAdapter();
        // The header declared in this branch is local and shadows the field, so the field stays
        // unset for type 0.
        if (curType == 0) {
            View headerView = LayoutInflater.from(MainApplication.getAppContext()).inflate(R.layout.soul_search_item_type_two, listView, false);
            // Each shortcut sends its click to onClick, which dispatches on these view ids.
            headerView.findViewById(R.id.tv_type_communicate)
                    .setOnClickListener(this);
            headerView.findViewById(R.id.tv_type_content)
                    .setOnClickListener(this);
            headerView.findViewById(R.id.tv_type_member)
                    .setOnClickListener(this);
            listView.addHeaderView(headerView);
        } else {
            headerView = LayoutInflater.from(MainApplication.getAppContext()).inflate(R.layout.soul_search_item_type_four, listView, false);
            listView.addHeaderView(headerView);
            // History is loaded before setAdapter below; the adapter already exists, so it is
            // filled before being attached to the list.
            loadHistory();
        }
        // Attached after the header has been added in either branch.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void initData() {
    }

    private void loadHistory() {
        List<SoulInfo> appSoulInfoList = DaoHelper.getInstance(MainApplication.getAppContext()).getSoulInfoDao()
                .queryBuilder().orderDesc(SoulInfoDao.Properties.Timestamp).build().list();
        if (null != appSoulInfoList && appSoulInfoList.size() > 0) {
            listView.stopLoadMore();
            adapter.setSoulList(appSoulInfoList);
            // Records exist, so the empty-state layout is hidden and the header stays.
            emptyLayout.setVisibility(View.GONE);
        } else {
            // With no records both the history header is removed and the empty-state layout is
            // shown instead.
            listView.removeHeaderView(headerView);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.setPullLoadEnable(false);
        // Pull-to-refresh is turned off only here, so only the history mode sets it in the shown
        // code.
        listView.setPullRefreshEnable(false);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_primery_app:
                String channelNum = PrefsHelper.getInstance().getStringOrEmpty("channel_num");
                String memNum = PrefsHelper.getInstance().getStringOrEmpty("mem_num");
                // Both the channel count and the member count must be non-empty; otherwise the
                // click does nothing.
                if (!TextUtils.isEmpty(channelNum) && !TextUtils.isEmpty(memNum)) {
                    Intent intent = new Intent(getContext(), SoulAppDetailActivity.class);
                    SearchAppApi.AppDetailInfo kindInfo = new SearchAppApi.AppDetailInfo("selnotia_gamecommunity", getString(R.string.ant_app_name), getString(R.string.ant_app_desc), PrefsHelper.getInstance().getStringOrEmpty("primary_icon"),
                            PrefsHelper.getInstance().getStringOrEmpty("channel_num"), PrefsHelper.getInstance().getStringOrEmpty("mem_num"), PrefsHelper.getInstance().getInt("soul_status", 0), "", null);
                    intent.putExtra("target_app_kind", kindInfo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_type_communicate:
                // Opens the "more" search screen, passing ChannelSearchAdapter's class name as the
                // from extra.
                Intent intent = new Intent(getContext(), SearchMoreActivity.class);
                intent.putExtra("from", ChannelSearchAdapter.class.getName());
                startActivity(intent);
                break;
            case R.id.tv_type_content:
                // Content search opens SearchActivity with no extras.
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.tv_type_member:
                startActivity(new Intent(getContext(), SearchMemberActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Reloads the full history rather than a next page.
        loadHistory();
    }
}
