/*
 * Loads a paged list of entries from the forum API into a RecyclerView through a multi-type
 * adapter, with swipe-to-refresh, a scroll listener that asks for more when the list bottom is
 * reached, and helpers that show dialogs. Reloads, whether from a swipe, a successful activity
 * result or the scroll listener, all go through loadDynamics, which requests from pageOffset to
 * pageOffset + 15. onRefresh resets pageOffset, hasMore and the listener's prevItemCount together
 * so the next load starts from the top. The scroll listener is created in initViews, so onRefresh
 * relies on initViews having run.
 */
package com.eltevio.xiaonei.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.DynamicCheckApi;
import com.eltevio.dgc.entity.api.PersonalDynamicApi;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

public class CommunityDynamicActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
	private TextView publishButton;
	private RecyclerView recyclerView;
	private LoadingDialog progressDialog;
	private LoadMoreScrollListener loadMoreScrollListener;
	SwipeRefreshLayout swipeRefreshLayout;
	ChannelDataSource contentAdapter;
	MultiTypeAdapter wrapperAdapter;
	/**
	 * onRefresh sets this back to true, and the scroll listener sets it to false each time it
	 * starts a load.
	 */
	boolean hasMore = true;
	/**
	 * Start index of the request; the end index sent with it is this plus 15, so with 0 the call
	 * asks for 0 to 15.
	 */
	int pageOffset;

	/**
	 * Sends the device id to addDynamicCheck and hands the result to DynamicCheckSubscriber, bound
	 * to this activity's lifecycle.
	 */
	final void fetchStatus() {
		ApiClient.getMainApi().addDynamicCheck(PrefsHelper.getInstance().getSUdid())
				.compose(SchedulerTransformers.<DynamicCheckApi>ioMainDelayError())
				.compose(bindToLifecycle())
				.subscribe(new DynamicCheckSubscriber(this));
	}


	void showCheckDialog(final DynamicCheckApi dynamicCheckApi) {
		new AuthPhoneDialog().setLayoutId(R.layout.dialog_two_button)
				.setViewBinder(new VipDialogBinder(this, dynamicCheckApi))
				.show(getSupportFragmentManager(), "dialog_single_button");

	}

	/**
	 * Same dialog class as showCheckDialog, but with the single-button layout and a binder built
	 * from the text, button label and isRealName flag.
	 */
	final void showSingleButtonDialog(String content, String btnName, int isRealName) {
		new AuthPhoneDialog().setLayoutId(R.layout.dialog_single_button)
				.setViewBinder(new VerifyDialogCallback(this, content, btnName, isRealName))
				.show(getSupportFragmentManager(), "dialog_single_button");
	}

	final void showNoticeDialog() {
		new AuthPhoneDialog().setLayoutId(R.layout.dialog_single_button)
				.setViewBinder(new RegisterDialogCallback(this))
				.show(getSupportFragmentManager(), "dialog_single_button");
	}

	@Override
	protected void initViews() {
		progressDialog = new LoadingDialog(this);
		// 标题栏
		findViewById(R.id.iv_back).setOnClickListener(new CloseClickListener2(this));
		publishButton = (TextView) findViewById(R.id.tv_publish);
		publishButton.setOnClickListener(new CommunityActionClickListener(this));

		recyclerView = (RecyclerView) findViewById(R.id.rv_dynamic_list);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeColors(MainApplication.themeColor);
		swipeRefreshLayout.setOnRefreshListener(this);
		contentAdapter = new ChannelDataSource();
		wrapperAdapter = new MultiTypeAdapter(contentAdapter);
		// Rows are chosen by item class: DynamicInfo entries use the picture/text binder and
		// LoadMoreEntity items use the load-more binder.
		wrapperAdapter.registerBinder(PersonalDynamicApi.DynamicInfo.class, new DynamicPicTextAdapter());
		wrapperAdapter.registerBinder(LoadMoreEntity.class, new LoadMoreAdapter());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dip2px(this, 15.0F)));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(wrapperAdapter);
		loadMoreScrollListener = new LoadMoreScrollListener();
		// Besides paging, this listener hides or shows the publish button by scroll direction.
		recyclerView.setOnScrollListener(loadMoreScrollListener);
	}

	@Override
	protected void initContentView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarTintManager tintManager = new StatusBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			// Short-circuit: setStatusBarDarkIcon runs only if setStatusBarDarkMode returns false,
			// and the title colour is used if either returns true.
			if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
				tintManager.setTintResource(R.color.xn_title_bg_color);
			} else {
				tintManager.setTintResource(R.color.black);
			}
		}
		// The content view is set after the tint setup, whether or not that setup ran.
		setContentView(R.layout.activity_community_dynamic);
	}

	@Override
	protected void initData() {
		loadDynamics();

	}

	private void loadDynamics() {
		// Both network calls use ioMainDelayError and bindToLifecycle, so results arrive through
		// the subscriber tied to this activity.
		ApiClient.getForumApi().getPersonalDynamics(PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSUdid(), pageOffset, pageOffset + 15)
				.compose(SchedulerTransformers.<PersonalDynamicApi>ioMainDelayError())
				.compose(bindToLifecycle())
				.subscribe(new PersonalDynamicSubscriber(this));
	}

	@Override
	public void onRefresh() {
		hasMore = true;
		pageOffset = 0;
		// Clearing prevItemCount lets the scroll listener trigger again even if the reloaded list
		// has the same item count as before.
		loadMoreScrollListener.prevItemCount = 0;
		recyclerView.smoothScrollToPosition(0);
		loadDynamics();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Either request code with RESULT_OK reloads the list from the start; other codes
				// or results do nothing here.
				case 45:
				case 99:
					//重新加载数据
					onRefresh();
					break;
			}
		}
	}


	class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
		private int lastVisiblePosition;
		private int itemCount;
		private int prevItemCount;
		private LinearLayoutManager layoutManager;

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Positive dy hides the publish button; zero or negative dy shows it.
			if (dy > 0) {
				publishButton.setVisibility(View.GONE);
			} else {
				publishButton.setVisibility(View.VISIBLE);
			}
			if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
				layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				itemCount = layoutManager.getItemCount();
				lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
				// Fires once per item count: with 16 items and position 15 fully visible,
				// prevItemCount becomes 16 and a load starts, and further scrolls at the bottom do
				// nothing until the count changes.
				if (prevItemCount != itemCount && lastVisiblePosition == itemCount - 1) {
					prevItemCount = itemCount;
					hasMore = false;
					loadDynamics();
				}
			} else {
				// Only a LinearLayoutManager is handled; any other layout manager just logs and
				// never loads more.
				Logger.info("onLoadMoreListener 只支持 LinearlayoutManager");
			}
		}
	}

}
