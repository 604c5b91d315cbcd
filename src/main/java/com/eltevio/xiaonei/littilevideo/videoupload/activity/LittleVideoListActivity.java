/*
 * Lists posts from the forum API's getKindSquarePosts in a vertical RecyclerView, with
 * swipe-to-refresh and loading on scroll to the end. initViews builds one ChannelDataSource shared
 * with a MultiTypeAdapter that renders PostsSimpleInfo rows and LoadMoreEntity entries. initData,
 * onRefresh and the scroll listener all call loadPosts, whose results go to LoadPostsCallback,
 * bound to the activity lifecycle. A separate method shows a single-button dialog.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.os.Build;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.dynamic.LoadMoreAdapter;
import com.eltevio.xiaonei.dynamic.LoadMoreEntity;
import com.eltevio.xiaonei.dynamic.SpacingItemDecoration;
import com.eltevio.xiaonei.littilevideo.videoupload.list.PostsSimpleViewBinder;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;

import selnotia.gamecommunity.R;
import selnotia.fileio.DensityUtil;

public class LittleVideoListActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

	private RecyclerView recyclerView;
	SwipeRefreshLayout refreshLayout;

	MultiTypeAdapter adapter;
	ChannelDataSource dataList;

	boolean isLoading;

	private LoadingDialog loadingDialog;

	/**
	 * First index of the next request. loadPosts asks for start to start + 15, so with start 0 it
	 * sends 0 and 15.
	 */
	int start;

	@Override
	protected void initContentView() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			StatusBarTintManager tintManager = new StatusBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
				tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
			} else {
				tintManager.setStatusBarTintResource(R.color.black);
			}
		}

		setContentView(R.layout.activity_little_video_list);
	}

	@Override
	protected void initViews() {
		loadingDialog = new LoadingDialog(this);

		findViewById(R.id.iv_back).setOnClickListener(new BackListener(this));
		findViewById(R.id.tv_publish).setOnClickListener(new PublishListener(this));

		recyclerView = (RecyclerView) findViewById(R.id.rv_dynamic_list);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		// This activity is the refresh listener, so a pull calls onRefresh, which reloads with the
		// current start value.
		refreshLayout.setColorSchemeColors(MainApplication.themeColor);

		refreshLayout.setOnRefreshListener(this);
		dataList = new ChannelDataSource();
		adapter = new MultiTypeAdapter(dataList);

		// Rows are rendered by item class: posts by PostsSimpleViewBinder and load-more entries by
		// LoadMoreAdapter.
		adapter.registerBinder(PostsSimpleInfo.class, new PostsSimpleViewBinder());
		adapter.registerBinder(LoadMoreEntity.class, new LoadMoreAdapter());

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dip2px(this, 15)));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new LoadMoreListener());
	}

	@Override
	protected void initData() {
		loadPosts();
	}

	private void loadPosts() {
		ApiClient.getForumApi().getKindSquarePosts("7", PrefsHelper.getInstance().getAppKind(), "navigation", start, start + 15)
				.compose(SchedulerTransformers.ioMainDelayError())
				.compose(bindToLifecycle())
				.subscribe(new LoadPostsCallback(this));
	}

	final void showSingleButtonDialog() {
		// The dialog is shown through the support fragment manager under the tag
		// "dialog_single_button", with its views wired by DialogButtonListener holding this
		// activity.
		new AuthPhoneDialog().setLayoutId(R.layout.dialog_single_button)
				.setViewBinder(new DialogButtonListener(this)).show(getSupportFragmentManager(), "dialog_single_button");
	}

	@Override
	public void onRefresh() {
		loadPosts();
	}

	class LoadMoreListener extends RecyclerView.OnScrollListener {

		/**
		 * Starts at 0, so an empty list (count 0, last visible position -1) does not trigger a
		 * load.
		 */
		private int previousCount;
		private int lastVisibleItem;
		private int itemCount;
		private LinearLayoutManager layoutManager;

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			if (manager instanceof LinearLayoutManager) {
				layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				itemCount = layoutManager.getItemCount();
				lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
				// load once per item count, when the last item is fully visible
				if (previousCount != itemCount && lastVisibleItem == itemCount - 1) {
					// With 16 items and position 15 fully visible, this becomes 16 and one load
					// runs; later scrolls at 16 items do nothing until the count changes.
					previousCount = itemCount;
					loadPosts();
				}

			} else {
				// Only LinearLayoutManager is handled; any other manager just logs here and never
				// loads more.
				Logger.log("onLoadMoreListener 只支持 LinearlayoutManager");
			}
		}
	}
}
