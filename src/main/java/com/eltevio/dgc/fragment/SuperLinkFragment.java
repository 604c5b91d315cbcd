/*
 * Hosts a SuperLinkWebView that loads a link key from the fragment arguments. It adds a title bar
 * with back, refresh and more actions, plus an optional floating ball that opens a popup menu. The
 * inflated root view and the web view are built once and reused across view recreations, and each
 * recreation reloads the link. The fragment is registered with EventBus from onCreate to onDestroy
 * to reapply skins. It forwards resume, pause and activity results to the web view. Helper
 * listener classes read its package-private fields and call its methods.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.SuperLinkJS;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.dgc.util.DrawableUtil2;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.AutoHideHeaderLayout;
import com.eltevio.dgc.widget.custom.HyperlinkTitleLayout;
import com.eltevio.superlink.SuperLinkWebView;
import com.tencent.bugly.crashreport.CrashReport;
import com.waychel.tools.util.FileUtil;
import com.waychel.tools.util.ImageUtil;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.MediaScanner;

import selnotia.gamecommunity.R;
import selnotia.widget.ScreenShotPopupWindow;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperLinkFragment extends BaseFragment {

    /**
     * Tied to the looper of the thread that constructs the fragment, and used for the delayed
     * refresh in loadSuperLink.
     */
    private Handler handler = new Handler();
    private RelativeLayout rootView;
    private ProgressBar progressBar;
    SuperLinkWebView webView;
    private String superLinkKey;
    private ImageView superLinkBall;
    /**
     * Created lazily by showPopup and cleared by dismissPopup. PopupDismissTouchListener and the
     * menu listener also reach it through this fragment.
     */
    ScreenShotPopupWindow popupMenu;
    HyperlinkTitleLayout titleLayout;
    private ViewGroup webContainer;
    /**
     * Tracks the header state so setHeaderVisible only rebuilds the header when the state changes.
     */
    boolean headerVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A static flag, so setting it affects every SuperLinkWebView. It is set before initViews
        // builds this fragment's web view.
        SuperLinkWebView.fromActivity = false;
        // Must pair with the unregister in onDestroy; registering twice without unregistering
        // makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the inflated root view and detach it from any previous parent
        if (rootView == null) {
            // initViews runs only on the first inflation, so the web view, its history and all
            // listeners are kept when the view is recreated.
            rootView = (RelativeLayout) inflater.inflate(R.layout.activity_moreinfo_webview, container, false);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // A view can have only one parent. Returning it while still attached would make the
            // container's addView throw IllegalStateException.
            parent.removeView(rootView);
        }
        return rootView;
    }


    private void initViews() {
        titleLayout = (HyperlinkTitleLayout) rootView.findViewById(R.id.hyper_link_title_layout);
        titleLayout.coreSwitchView.setVisibility(View.GONE);
        titleLayout.setTitleText("");
        titleLayout.backView.setOnClickListener(new TitleBackClickListener(this));

        webContainer = (ViewGroup) rootView.findViewById(R.id.webView_fl);
        // The web view is created in code and added to the container so its lifetime follows
        // rootView rather than a layout resource.
        webView = new SuperLinkWebView(getActivity());
        webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Gives the web view this fragment as its host, which it may use for callbacks such as
        // activity results.
        webView.bindHost(getActivity(), this);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        progressBar.setProgressDrawable(DrawableUtil2.getDrawable("oc_line_progress_loading"));


        superLinkBall = (ImageView) rootView.findViewById(R.id.super_link_iv);
        superLinkBall.setVisibility(View.GONE);
        // Arguments must be non-null here. The ball stays hidden unless the flag is exactly "1",
        // so null or any other value leaves it hidden.
        String superLinkBallFlag = getArguments().getString("super_link_show_ball");
        if (superLinkBallFlag != null && superLinkBallFlag.equals("1")) {
            superLinkBall.setVisibility(View.VISIBLE);
        }

        titleLayout.refreshView.setOnClickListener(new ReloadClickListener(this));
        titleLayout.noOpView.setOnClickListener(new NoOpClickListener(this));
        titleLayout.moreView.setOnClickListener(new ToggleClickListener(this));
        titleLayout.coreSwitchView.setOnLongClickListener(new CoreSwitchLongClickListener(this));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so with the reused root view the link is loaded again each
        // time.
        loadSuperLink();
    }

    private void loadSuperLink() {
        superLinkKey = getArguments().getString("super_link_key");
        // With no key, nothing is loaded and the floating ball gets no click listener, so tapping
        // it does nothing.
        if ((superLinkKey == null) || (superLinkKey.equals(""))) {
            return;
        }
        // The progress bar and download listener are set before loadLink starts the request, so
        // the first page already reports to them.
        webView.setProgressBar(progressBar);
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.loadLink(MoreInfoWebViewActivity.class, superLinkKey);
        webView.setIwvTitle(new WebTitleListener(this));
        // Schedules RefreshRunnable once, 600 ms later, on this fragment's handler.
        handler.postDelayed(new RefreshRunnable(this), 600);
        superLinkBall.setOnClickListener(new BackClickListener2(this));
    }

    /**
     * Returns true only when the fragment is added, the web view exists, it is marked visible to
     * the user, and it has history to go back to. False tells the caller to handle back itself.
     */
    public boolean goBackIfPossible() {
        Logger.debug(getUserVisibleHint() + "this.getUserVisibleHint()");
        if (!isAdded()) {
            return false;
        }
        if (getUserVisibleHint() && webView != null && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return false;
    }

    public void reload() {
        // Skipped while the fragment is detached, so a late click from a helper listener does
        // nothing.
        if (!isAdded()) {
            return;
        }
        if (webView != null) {
            webView.reload();
        }
    }

    public void setHeaderVisible(boolean visible) {
        if (headerVisible != visible) {
            // The flag is updated before the try, so if rebuilding throws, the recorded state
            // still takes the new value.
            headerVisible = visible;
            AutoHideHeaderLayout autoHideHeaderLayout = (AutoHideHeaderLayout) rootView.findViewById(R.id.autohideview);
            try {
                // Assumes the header is child 0 of the auto-hide layout; it is removed and then
                // reinserted through setHeader with new layout params.
                autoHideHeaderLayout.removeViewAt(0);
                if (visible) {
                    titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    // A hidden header keeps a height of 1 px rather than being removed from the
                    // layout.
                    titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                autoHideHeaderLayout.setHeader(titleLayout);
            } catch (Throwable e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    final boolean isPopupShowing() {
        return (popupMenu != null) && popupMenu.isShowing();
    }

    /**
     * Only a showing popup is dismissed and dropped. One that exists but is not showing is kept,
     * and showPopup reuses it.
     */
    public void dismissPopup() {
        if (isPopupShowing()) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    /**
     * A from value of 1 anchors the popup under the title bar's more view; any other value anchors
     * it above the floating ball. The menu is built only on the first call, so its items follow
     * that first call's from value. For example, opening it first from the title bar leaves out
     * the refresh item even when it is later opened from the ball.
     */
    void showPopup(int from) {
        if (popupMenu != null) {
            showPopupAt(from);
            return;
        }
        popupMenu = new ScreenShotPopupWindow(getActivity());
        if (from != 1) {
            ItemEntity refreshItem = new ItemEntity();
            refreshItem.setDrawableId(R.drawable.super_link_refresh);
            refreshItem.setItemName(getResources().getString(R.string.oc_title_refresh));
            popupMenu.addItem(refreshItem);
        }
        // The drawable and string arrays are paired by index and must keep the same length and
        // order.
        int[] drawableId = {R.drawable.super_link_post_details_fx, R.drawable.super_link_cut_share, R.drawable.super_link_copy_link, R.drawable.super_link_browser_web, R.drawable.super_link_ad_report};
        String[] items = {getResources().getString(R.string.oc_me_share), getResources().getString(R.string.oc_title_screen_shot_share), getResources().getString(R.string.oc_title_copy_url), getResources().getString(R.string.oc_title_open_url), getResources().getString(R.string.oc_title_ad_report)};
        popupMenu.addItemsWithIcons(drawableId, items);
        // SuperLinkMenuItemClickListener identifies items by their names, so these strings must
        // stay distinct.
        popupMenu.setItemClickListener(new SuperLinkMenuItemClickListener(this));

        showPopupAt(from);
    }

    private void showPopupAt(int from) {
        if (from == 1) {
            if (titleLayout.moreView == null)
                return;
            popupMenu.showAsDropDown(titleLayout.moreView);
        } else {
            int location[] = new int[2];
            superLinkBall.getLocationInWindow(location);
            // Measuring with 0, 0 uses unspecified measure specs, which gives a measured height
            // before the popup is first shown.
            popupMenu.getContentView().measure(0, 0);
            Logger.debug("location[0]:" + location[0] + "location[1]:" + location[1] + "view.getHeight():" + popupMenu.getContentView().getHeight() + "iv.getMeasuredHeight():" + popupMenu.getContentView().getMeasuredHeight());
            popupMenu.setAnimationStyle(R.style.PopupAnimation);
            // The y position sits above the ball. For example, a ball top of 1500 and a measured
            // height of 60 give 1500 - 300 - 15 = 1185.
            popupMenu.showAtLocation(superLinkBall, Gravity.NO_GRAVITY, location[0], location[1] - popupMenu.getContentView().getMeasuredHeight() * 5 - 15);
        }
        // Set on every show, so any touch on the content view closes the popup through
        // PopupDismissTouchListener.
        popupMenu.getContentView().setOnTouchListener(new PopupDismissTouchListener(this));
    }

    final File captureScreenShot() {
        // The file name depends only on getSUdid(), so each capture overwrites the previous
        // screenshot.
        String shotName = PrefsHelper.getInstance().getSUdid() + "_shot.png";
        File shotFile = FileUtil.getFile(shotName);
        ImageUtil.saveScreenShot(getActivity(), shotFile);
        // The scan runs after the image is saved so the scanner sees the finished file.
        MediaScanner.scanFile(getActivity(), FileUtil.getFilePath(shotName));
        return shotFile;
    }

    final String getCurrentUrl() {
        // Falls back to the original link key when there is no web view. Otherwise it takes the
        // web view's current address, which can differ after navigation.
        String url = superLinkKey;
        if (webView != null) {
            url = webView.getUrl();
        }
        return url;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The reflective onResume call comes first; if it throws, resumeTimers is skipped
            // because both share the try block.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
            webView.resumeTimers();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
            webView.pauseTimers();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to SuperLinkJS with the web view rather than to the base fragment.
        SuperLinkJS.onActivityResult(webView, requestCode, resultCode, data);
    }

    /**
     * ThreadMode.MAIN delivers skin events on the main thread. The null check covers events that
     * arrive after registration in onCreate but before initViews creates the title layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SkinEvent event) {
        if (titleLayout != null) {
            titleLayout.applySkin();
        }
    }
}
