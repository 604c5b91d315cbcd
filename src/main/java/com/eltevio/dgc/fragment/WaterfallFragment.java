/*
 * Shows posts of one kind in a pull-to-refresh waterfall list, fetched ten at a time. initView
 * attaches the adapter and loads the first page. A refresh resets to page 0, and load-more
 * advances one page. Every load goes through loadPosts, which reads kind_id from the arguments and
 * posts the paged request with PostsCollectionCallback. startPost uses the same kind_id to open
 * the post editor, or the login screen when no user is logged in.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.PicCirclePostActivity;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.WaterfallAdapter;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.request.ApiRequest;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.XMultiListView;

import selnotia.gamecommunity.R;

@Deprecated
public class WaterfallFragment extends BaseFragment2 implements XMultiListView.OnRefreshListener {

    XMultiListView listView;
    WaterfallAdapter adapter;
    /**
     * True while a load replaces the list from page 0, false when it appends the next page; passed
     * to the loading dialog setup.
     */
    boolean isRefresh = true;
    private final int pageSize = 10;
    /**
     * Zero-based page index; the request offset is page times pageSize.
     */
    int page;
    String kindId;

    @Override
    public int getLayoutId() {
        return R.layout.water_fall_flow_layout;
    }

    @Override
    public void initView(View view) {
        listView = (XMultiListView) view.findViewById(R.id.x_multi_list_view);
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled, and every refresh disables it again.
        listView.setPullLoadEnable(false);
        adapter = new WaterfallAdapter(getContext());
        listView.setAdapter(adapter);
        // The first load runs before the refresh listener is attached, and it is the only call
        // with isFristFlash true.
        loadPosts(true);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(new PostScrollListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public ListView getListView() {
        return null;
    }

    private void loadPosts(boolean isFristFlash) {
        // kind_id is reread on every load, and startPost relies on the value kept here.
        kindId = getArguments().getString("kind_id");
        if (!TextUtils.isEmpty(kindId) && !kindId.equals("")) {
            String url = ImageUrlBuilder.build(getContext(), R.string.img_bbs_posts, PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(),
                    PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ApiRequest apiRequest = new ApiRequest(new PostsCollectionCallback(this));
            apiRequest.setLoadingDialog(getActivity(), isFristFlash, isRefresh);
            // begin is the item offset: page 2 gives begin 20 with plen 10, which covers items 20
            // to 29.
            apiRequest.post(url, true, "id", kindId,
                    "begin", page * pageSize, "plen", pageSize, "need_imgs", "yes", "need_flag", true,  "need_whs", "yes");
        } else {
            listView.setDataError("频道Id存在问题");
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        listView.setPullLoadEnable(false);
        loadPosts(false);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the first load-more asks for begin 10.
        page++;
        isRefresh = false;
        loadPosts(false);
    }

    public void startPost() {
        if (!TextUtils.isEmpty(kindId) && !kindId.equals("")) {
            //请先判断是否登录，没有的话先登录
            if (PrefsHelper.getInstance().getPhoneNum() == null) {
                showToast("请先登录");
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PicCirclePostActivity.class);
                intent.putExtra("kind_id", kindId);
                intent.putExtra("activity_action", 2);
                startActivity(intent);
            }
        } else {
            // startPost can be called before initView has set listView, hence the null check.
            if (listView != null)
                listView.setDataError("频道Id存在问题");
        }
    }
}
