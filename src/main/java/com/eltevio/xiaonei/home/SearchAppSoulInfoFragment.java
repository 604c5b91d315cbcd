/*
 * Fragment that pages through app search results for a key passed in its arguments. newInstance
 * stores the key, onCreate reads it back, and initView builds the list and picks the adapter
 * constructor depending on whether the key is all digits. Both initData and onLoadMore request the
 * page held in page through loadPage, and SearchAppSubscriber advances that counter after each
 * successful response, so the order is always load, then increment. Pull-to-refresh is switched
 * off and onRefresh does nothing.
 */
package com.eltevio.xiaonei.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.adapter.AppSearchAdapter;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.regex.Pattern;

public class SearchAppSoulInfoFragment extends BaseFragment2 implements XListView.OnRefreshListener {

    AppSearchAdapter adapter;
    XListView listView;
    /**
     * Zero-based page index, advanced only by SearchAppSubscriber after a response with ret set,
     * so a failed load retries the same page on the next load-more.
     */
    int page;
    private LoadingDialog loadingDialog;
    private String searchKey;

    public static SearchAppSoulInfoFragment newInstance(String key) {
        SearchAppSoulInfoFragment fragment = new SearchAppSoulInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle set up by newInstance.
        searchKey = (String) getArguments().get("search_key");
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_app_soul_info;
    }

    @Override
    public void initView(View view) {
        loadingDialog = new LoadingDialog(getActivity());
        listView = view.findViewById(R.id.lv_search_result);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        // A digits-only key is passed to the adapter; any other key uses the key-less constructor.
        if (isNumeric(searchKey)) {
            adapter = new AppSearchAdapter(getFragmentManager(), searchKey);
        } else {
            adapter = new AppSearchAdapter(getFragmentManager());
        }
        listView.setAdapter(adapter);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        loadPage(page);
    }

    private void loadPage(int page) {
        // The offset is page * 15 with 15 items per request; for example page 2 asks for items 30
        // to 44. Results arrive on the main thread and stop being delivered once the view is
        // destroyed.
        ApiClient.getMainApi().searchSoulApp(searchKey, page * 15, 15)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe(new SearchAppSubscriber(this));
    }


    /**
     * 利用正则表达式判断字符串是否是数字
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Requests the current value of page again; the subscriber's increment after the previous
        // success is what moves this to the next offset.
        loadPage(page);
    }
}
