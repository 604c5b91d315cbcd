/*
 * Shows the member list for the current app kind under a search header, paging 15 rows at a time
 * from either a member-list request or a keyword search. Two lists are kept: tabUsers for the
 * plain listing and searchUsers for search hits, and the adapter is pointed at one of them
 * depending on the searching flag. Requests are started through loadTabData or searchMembers, and
 * their results come back through MemberTabSubscriber and MemberSearchSubscriber into
 * handleTabResult and handleSearchResult. Those subscribers, together with the loading actions run
 * on subscribe, set and clear the shared loading flag that blocks overlapping page requests.
 */
package com.eltevio.dgc.main.member;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.api.MemberSearch;
import com.eltevio.dgc.entity.api.MemberTab;
import com.eltevio.dgc.entity.event.SoulRefreshEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成员模块界面。
 */
public class MemberFragment extends BaseFragment2 implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
        AbsListView.OnScrollListener, TextView.OnEditorActionListener, XListView.OnRefreshListener {

    /**
     * Package-private so the subscriber classes can push counts and refresh it after a response.
     */
    MemberAdapter adapter;

    private String requestUrl;
    /**
     * Both lists stay owned by this fragment and are filled in place, so the adapter can be
     * switched between them without copying.
     */
    private List<MemberTab.UserListBean> tabUsers, searchUsers;
    /**
     * True while the search box holds text, and also set by the keyboard search action; it decides
     * which list and which request refresh uses.
     */
    boolean searching;
    private InputMethodManager inputMethodManager;
    private ImageView clearButton;

    /**
     * Zero-based page index sent as an offset of page * 15, so page 2 requests rows starting at
     * 30; page 0 also means replace rather than append.
     */
    private int page;
    /**
     * Set when a request subscribes and cleared on completion or error; refresh, load-more and the
     * scroll trigger all skip while it is true.
     */
    boolean loading;
    XListView listView;

    /**
     * Lets a scroll hide the keyboard only once after each edit or focus gain, instead of on every
     * scroll state change.
     */
    boolean keyboardHidden;
    private EditText searchEdit;
    /**
     * Only a touch scroll or fling counts, so the near-bottom load in onScroll is not fired by
     * layout changes alone.
     */
    boolean scrolling;

    public static MemberFragment newInstance() {
        return new MemberFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void initView(View view) {
        // The search box is a list header, so it scrolls away with the rows instead of staying
        // pinned.
        final View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_member_search, null);
        searchEdit = (EditText) head.findViewById(R.id.et_search);
        clearButton = (ImageView) head.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        listView = (XListView) view.findViewById(R.id.xListView);
        listView.addHeaderView(head);
        listView.setOnScrollListener(this);
        listView.setXListViewListener(this);
        // Cache key for the member listing; it includes the value from getSUdid so cached pages
        // are kept apart per that value.
        requestUrl = "app/app_shequn_list" + PrefsHelper.getInstance().getSUdid();

        searchUsers = new ArrayList<>();
        tabUsers = new ArrayList<>();
        adapter = new MemberAdapter(tabUsers, getActivity());
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);
        listView.setAdapter(adapter);
        searchEdit.setOnFocusChangeListener(this);

        // The leading space at index 0 is covered by the icon span below, and the second space
        // separates icon from text.
        SpannableString hint = new SpannableString("  搜索：用户昵称或UID");
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_search_member);
        // ImageSpan draws using the drawable's bounds, which start empty, so without this the icon
        // would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        hint.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchEdit.setHint(hint);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void initData() {
        // Must run before any scroll callback reaches hideKeyboard, which uses this manager.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        loadTabData(true);
    }

    /**
     * With loadCache true, the cached MemberTab for requestUrl is emitted first and the network
     * result follows; the write flag is page == 0, so only first pages are passed for caching.
     */
    private void loadTabData(boolean loadCache) {
        ApiClient.getMainApi().getAppShequnList(PrefsHelper.getInstance().getAppKind(), page * 15, 15).compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(ApiTransformer.writeCache(page == 0, requestUrl)).startWith(ApiTransformer.readCache(loadCache, requestUrl, MemberTab.class))
                .compose(SchedulerTransformers.ioMainDelayError()).doOnSubscribe(new LoadingAction(this))
                .subscribe(createTabCallback());
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            page = 0;
            refresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            page++;
            refresh();
        }
    }

    private void refresh() {
        String keyword = searchEdit.getText().toString();
        // An empty box falls back to the plain listing even if searching was set, so a blank
        // search never hits the search API.
        if (searching && !TextUtils.isEmpty(keyword)) {
            searchMembers(keyword);
        } else {
            loadTabData(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search starts.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            searching = true;
            onRefresh();
        }
        return false;
    }

    private void searchMembers(String keyword) {
        // Unlike the listing, search results are not cached and the request is bound to the view's
        // destruction rather than the fragment's.
        ApiClient.getMainApi().searchAppShequn(PrefsHelper.getInstance().getAppKind(), keyword, page * 15, 15)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new SearchLoadingAction(this)).subscribe(createSearchCallback());
    }

    private ApiSubscriber<MemberSearch> createSearchCallback() {
        return new MemberSearchSubscriber(this);
    }

    private ApiSubscriber<MemberTab> createTabCallback() {
        return new MemberTabSubscriber(this);
    }

    void handleTabResult(MemberTab tab) {
        // Managers are turned into user rows and put ahead of the members; with 3 managers and 15
        // users the page adds 18 rows and the adapter gets a manager count of 3.
        if (tab.getM_list() != null && !tab.getM_list().isEmpty()) {
            adapter.setManagerCount(tab.getM_list().size());
            tab.getUser_list().addAll(0, convertManagers(tab));
        }
        // Page 0 replaces the list and ends the pull-to-refresh, while later pages append and end
        // the load-more footer.
        if (page == 0) {
            tabUsers.clear();
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        tabUsers.addAll(tab.getUser_list());
        adapter.updateUsers(tabUsers, searching);
    }

    void handleSearchResult(MemberSearch result) {
        if (page == 0) {
            searchUsers.clear();
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        searchUsers.addAll(result.getList());
        adapter.updateUsers(searchUsers, searching);
    }

    @NonNull
    private List<MemberTab.UserListBean> convertManagers(MemberTab tab) {
        List<MemberTab.UserListBean> userListBeens = new ArrayList<>(tab.getM_list().size());
        MemberTab.UserListBean listBean;
        MemberTab.MListBean bean;
        for (int n = 0, N = tab.getM_list().size(); n < N; n++) {
            bean = tab.getM_list().get(n);
            listBean = new MemberTab.UserListBean();
            if (n == 0) {
                listBean.is_boss = true;
            }
            listBean.setApp_kind(bean.getApp_kind());
            listBean.setCreate_time(bean.getCreate_time());
            listBean.setManager(true);
            listBean.setTx_id(bean.getTx_id());
            listBean.setUid(bean.getUid());
            listBean.setUser_group(bean.getUser_group());
            listBean.setUser_name(bean.getUser_name());
            listBean.setLoc_addr(bean.getLoc_addr());
            userListBeens.add(listBean);
        }
        return userListBeens;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit re-arms the keyboard hiding, so the next scroll hides the keyboard again.
        keyboardHidden = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the box drops search hits and reloads page 0 of the listing from the network,
        // skipping the cache.
        searching = !TextUtils.isEmpty(searchEdit.getText().toString());
        if (!searching) {
            searchUsers.clear();
            page = 0;
            loadTabData(false);
        }
        clearButton.setVisibility(searching ? View.VISIBLE : View.GONE);
        // The adapter is switched to the list that matches the new state even before any new
        // response arrives.
        adapter.updateUsers(searching ? searchUsers : tabUsers, searching);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text goes through afterTextChanged, which switches back to the
                // member listing.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        scrolling = (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL);
        if (!keyboardHidden) {
            hideKeyboard();
            keyboardHidden = true;
        }
    }

    private void hideKeyboard() {
        if (getView() != null) {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page when six or fewer items remain past the last visible one, for
        // example 40 items with position 34 visible.
        if (totalItemCount - listView.getLastVisiblePosition() <= 6 && !loading && scrolling) {
            onLoadMore();
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.et_search:
                // Gaining focus clears the flag so the next scroll hides the keyboard; losing
                // focus marks it as already hidden.
                keyboardHidden = !b;
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroyView, and the check avoids
        // registering twice when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SoulRefreshEvent event) {
        // A refresh event restarts the listing at page 0, showing the cached first page before the
        // network result.
        page = 0;
        loadTabData(true);
    }
}
