/*
 * Lists locally stored SoulInfo history records, newest timestamp first, below a header view.
 * initView builds the list, adapter and header, prepares a status checkbox reflecting the
 * soul_status preference, then reads the history from the database on the calling thread. When no
 * records exist the header is removed. A click on the primary app row opens the detail screen with
 * an AppDetailInfo built from string resources and stored preferences. Paging and pull-to-refresh
 * are disabled, and onLoadMore reloads the whole history.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.eltevio.db.bean.SoulInfo;
import com.eltevio.db.dao.SoulInfoDao;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.api.SearchAppApi;
import com.eltevio.dgc.util.DaoHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.activity.SoulAppDetailActivity;
import com.eltevio.xiaonei.adapter.SoulAdapter;
import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.List;

public class SoulAppSearchFragment extends BaseFragment2 implements View.OnClickListener, XListView.OnRefreshListener {

    private XListView listView;

    private SoulAdapter adapter;

    private View headerView;


    private int page = 1;

    private CheckBox statusCheckBox;

    public static SoulAppSearchFragment newInstance() {
        return new SoulAppSearchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_soul_change_normal;
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.lv_app_soul_history);
        headerView = LayoutInflater.from(MainApplication.getAppContext()).inflate(R.layout.soul_search_item_type_four, listView, false);
        adapter = new SoulAdapter();
        listView.setAdapter(adapter);
        // The checkbox is inflated from its own layout and only its checked state is set here.
        statusCheckBox = LayoutInflater.from(MainApplication.getAppContext()).inflate(R.layout.soul_search_item_type_five, listView, false)
                .findViewById(R.id.cb_soul_status);
        // Checked when the stored soul_status is 0, which is also the default when the preference
        // is absent.
        statusCheckBox.setChecked(PrefsHelper.getInstance().getInt("soul_status", 0) == 0);
        // The header is added before the history query so loadHistory can remove it when there are
        // no records.
        listView.addHeaderView(headerView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        loadHistory();
    }

    @Override
    public void initData() {
        Logger.log("SoulAppSearchNormalFragment -> initData: ------------- " + " call it ?");
    }

    private void loadHistory() {
        // Reads every SoulInfo row sorted by descending timestamp, synchronously on the calling
        // thread.
        List<SoulInfo> appSoulInfoList = DaoHelper.getInstance(MainApplication.getAppContext()).getSoulInfoDao()
                .queryBuilder().orderDesc(SoulInfoDao.Properties.Timestamp).build().list();
        if (null != appSoulInfoList && appSoulInfoList.size() > 0) {
            Logger.log("SoulChangeNormalFragment -> initData: ------------- " + appSoulInfoList);
            // Clears any load-more state left by an onLoadMore call before the adapter is
            // refilled.
            listView.stopLoadMore();
            adapter.setSoulList(appSoulInfoList);
        } else {
            // With no history the header is removed; a later non-empty load does not add it back.
            listView.removeHeaderView(headerView);
        }
        // Load-more stays off after every load, so the list does not trigger onLoadMore by
        // pulling.
        listView.setPullLoadEnable(false);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_primery_app:
                Intent intent = new Intent(getContext(), SoulAppDetailActivity.class);
                // Built from the app name and description strings plus the icon, channel count,
                // member count and status stored in preferences, with an empty string and null for
                // the last two arguments.
                SearchAppApi.AppDetailInfo kindInfo = new SearchAppApi.AppDetailInfo("selnotia_gamecommunity", getString(R.string.ant_app_name), getString(R.string.ant_app_desc), PrefsHelper.getInstance().getStringOrEmpty("primary_icon"),
                        PrefsHelper.getInstance().getStringOrEmpty("channel_num"), PrefsHelper.getInstance().getStringOrEmpty("mem_num"), PrefsHelper.getInstance().getInt("soul_status", 0), "", null);
                intent.putExtra("target_app_kind", kindInfo);
                startActivity(intent);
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
