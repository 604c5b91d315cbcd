/*
 * List screen that fetches app user-management data for the stored app kind into a pull-to-refresh
 * XListView backed by a RecommendPostsAdapter. The activity is its own refresh listener: pull-down
 * resets paging and load-more advances it. Both end in requestList, whose result goes to a
 * ManageApiSubscriber holding this activity. A separate error view is inflated, and taps on it are
 * handled by a WifiSettingsListener.
 */
package com.eltevio.xiaonei.ocmessage;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.util.StatusBarTintManager;
import com.waychel.tools.widget.listview.XListView;
import selnotia.gamecommunity.R;

public class CommodityActivity extends BaseFragmentActivity implements XListView.OnRefreshListener {

  private ImageView backButton;
  BaseListAdapter<PostsSimpleInfo, ActFlag> adapter;
  XListView listView;
  LinearLayout errorLayout;
  View errorView;
  /**
   * pageNo counts from 0 and is reset by onRefresh; refreshing is true for a pull-down request and
   * false for a load-more. Both start out as for a refresh, and being package-private they are
   * reachable by classes in this package that receive the activity.
   */
  int pageNo;
  boolean refreshing = true;
  boolean loadable = true;

  @Override
  protected void initContentView() {
    setContentView(R.layout.activity_commodity);
    if (Build.VERSION.SDK_INT >= 19) {
      StatusBarTintManager tintManager = new StatusBarTintManager(this);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setNavigationBarTintEnabled(true);
      if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
        tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
      } else {
        tintManager.setStatusBarTintResource(R.color.black);
      }
    }
  }

  @Override
  protected void initViews() {
    listView = (XListView) findViewById(R.id.xlv_activity_commodity);
    backButton = (ImageView) findViewById(R.id.iv_activity_commodity_back);
    backButton.setOnClickListener(new CommodityBackListener(this));
    // Inflated without a parent, so it is not attached to any layout here.
    errorView = LayoutInflater.from(this).inflate(R.layout.error_text, null);
    errorLayout = (LinearLayout) errorView.findViewById(R.id.net_error);
    errorLayout.setOnClickListener(new WifiSettingsListener(this));
    adapter = new RecommendPostsAdapter(this, 69);
    listView.setAdapter(adapter);
    listView.setPullRefreshEnable(true);
    // The list starts out showing the loading text through its data-error slot.
    listView.setDataError(getString(R.string.oc_x_list_view_loading));
    listView.setXListViewListener(this);
  }

  @Override
  protected void initData() {
    requestList();
  }

  @Override
  public void onRefresh() {
    // Resets to page 0 and turns pull-up loading off before requesting.
    pageNo = 0;
    refreshing = true;
    listView.setPullLoadEnable(false);
    requestList();
  }

  @Override
  public void onLoadMore() {
    // Example: after a refresh and two load-mores pageNo is 2, and refreshing is false, marking
    // the request as not a refresh.
    pageNo++;
    refreshing = false;
    requestList();
  }

  /**
   * 请求列表
   */
  private void requestList() {
    ApiClient.getMainApi().getAppUserManage(PrefsHelper.getInstance().getAppKind()).
            compose(SchedulerTransformers.ioMainDelayError()).
            compose(bindToLifecycle()).
            subscribe(new ManageApiSubscriber(this));
  }

}
