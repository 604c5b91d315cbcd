/*
 * Lists the user's shipping addresses in a paged pull-to-refresh list and lets the user edit,
 * delete, set as default or pick an address. Each list request asks the server for 10 rows
 * starting at page * 10. The initial load prepends a cached copy, keyed by user, before the
 * network result. The page and isRefresh fields are shared between onRefresh, onLoadMore and
 * requestAddressList, so they must be set before each request. A chosen address goes back to the
 * caller as the "addressListInfo" extra with RESULT_OK, from either an adapter action or the back
 * key.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.AddressAdapter;
import com.eltevio.dgc.entity.AddressListInfo;
import com.eltevio.dgc.entity.api.AddressListApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.common.OcAlertDialog;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

/**
 * 功能:管理收货地址
 */

public class AddressManageActivity extends BaseFragmentActivity implements AddressAdapter.OnAddressActionListener, XListView.OnRefreshListener {
    private OCTitleLayout titleLayout;
    XListView listView;
    /**
     * Zero-based page index; starts at 0 and is reset to 0 by onRefresh.
     */
    private int page;
    AddressAdapter adapter;
    private TextView addAddressTv;
    /**
     * Built in initData, so requestAddressList must not run before initData.
     */
    private String cacheKey;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_address_management);
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText("地址管理");
        listView = (XListView) findViewById(R.id.address_manage_lv);
        listView.setXListViewListener(this);
        adapter = new AddressAdapter(this);
        listView.setAdapter(adapter);
        addAddressTv = (TextView) findViewById(R.id.add_address_tv);
        addAddressTv.setOnClickListener(new AddAddressClickListener(this));
        loadingDialog = new LoadingDialog(this);
        titleLayout.getLeftBtn().setOnClickListener(new TitleBackClickListener(this));
    }

    @Override
    protected void initData() {
        // Adding the user's SUdid gives each signed-in user a separate cache entry for the address
        // list.
        cacheKey = getString(R.string.user_address_list) + PrefsHelper.getInstance().getSUdid();
        loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
        // Only this first load passes true, so only it emits the cached list ahead of the server
        // response.
        requestAddressList(true);
    }

    private void requestAddressList(final boolean useLocal) {
        // Offset is page * 10 with a page size of 10; for example, page 2 asks for rows 20 to 29.
        // The list is bound until DESTROY so no result is delivered after the activity is
        // destroyed.
        ApiClient.getAdApi().userAddressList(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), page * 10, 10)
                .startWith(ApiTransformer.readCache(useLocal, cacheKey, AddressListApi.class))
                .compose(ApiTransformer.writeCache(isRefresh, cacheKey))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new AddressListSubscriber(this));
    }

    /**
     * Starts true so the first load from initData is treated like a refresh. writeCache receives
     * this flag as it stands when the request is built.
     */
    boolean isRefresh = true;

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        requestAddressList(false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the offset moves forward by 10 for each
        // load-more.
        page++;
        isRefresh = false;
        requestAddressList(false);
    }

    @Override
    public void onAction(int action, final int position, final AddressListInfo info) {
        //点击编辑收货地址时跳转到编辑界面
        if (action == 110) {
            Intent intent = new Intent(this, AddressModificationActivity.class);
            intent.putExtra("from", 110);
            intent.putExtra(AddressManageActivity.class.getName(), info);
            // Request code 110 matches the check in onActivityResult, which refreshes only when
            // the editor returns RESULT_OK.
            startActivityForResult(intent, 110);
            //点击删除时删除此地址
        } else if (action == 130) {
            // Deletion runs only from the dialog's confirm button; cancel passes a null listener
            // and just dismisses.
            new OcAlertDialog.Builder(this).setTitle("提示").setMessage("确定删除？").setPositiveButton("确认",new DeleteConfirmListener(this, position, info)
                    )
                    .setNegativeButton("取消", null).show2(getSupportFragmentManager());

            //点击选择默认地址
        } else if (action == 140) {
            // 设置成默认地址
            setDefaultAddress(position, info);
            //开启后将所选地址带回
        } else if (action == 150) {
            // Action 150 returns the tapped address to the caller and closes this screen.
            returnSelectedAddress(info);
        }

    }

    private void returnSelectedAddress(final AddressListInfo info) {
        // 返回选中的地址
        Intent intent = new Intent();
        intent.putExtra("addressListInfo", info);
        // Callers read the chosen address from the "addressListInfo" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setDefaultAddress(final int position, final AddressListInfo info) {
        // 设置成默认地址
        loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
        ApiClient.getAdApi()
                .setUserAddress(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), info.getAddress_id())
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new SetDefaultAddressSubscriber(this, position));
    }

    /**
     * Package-private rather than private, so other classes in this package, such as the listener
     * classes, can call it.
     */
    final void deleteAddress(final int position, final AddressListInfo info) {
        loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
        ApiClient.getAdApi()
                .delUserAddress(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), info.getAddress_id())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new DeleteAddressSubscriber(this, position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 120 triggers a refresh whatever the result; code 110 refreshes only on RESULT_OK.
        // Refreshing resets the page to 0.
        if (requestCode == 120 || (requestCode == 110 && resultCode == RESULT_OK)) {
            onRefresh();
        }
    }

    LoadingDialog loadingDialog;

    //返回按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes with RESULT_OK and whatever address the adapter reports as
        // selected. The event is consumed, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            AddressListInfo info = adapter.getSelectedAddress();
            returnSelectedAddress(info);

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
