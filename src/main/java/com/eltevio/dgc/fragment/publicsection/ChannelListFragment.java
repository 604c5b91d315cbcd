/*
 * Shows a paged list of channels, optionally grouped into channel classes listed beside it. The
 * "from" argument sets fromType: 0 maps to 1 and loads the class list first, while any other value
 * maps to 2 and loads channels once the view exists. loadChannels posts a request whose offset
 * comes from page, and ChannelListCallback fills channelAdapter and sets notHaveMore from the
 * reply. Refresh restarts at page 0, while load-more fetches the next page or, once a class has no
 * more data, moves on to the next class.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.ChannelAdapter;
import com.eltevio.dgc.adapter.ChannelClassAdapter;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.event.ChannelClassInfo;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.util.request.ApiRequest;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 频道列表fragments
 */
public class ChannelListFragment extends BaseFragment implements XListView.OnRefreshListener {


    XListView listView;

    private ListView channelClassListView;

    ChannelAdapter channelAdapter;
    ChannelClassAdapter channelClassAdapter;

    /**
     * Static, so every instance of this fragment shares one list; onDestroy and onActivityResult
     * replace it for all of them.
     */
    static List<Channel> channelList;
    List<ChannelClassInfo> channelClasses;
    /**
     * Zero-based page number; each request asks for 10 items starting at page * 10.
     */
    int page;
    /**
     * Tells ChannelListCallback whether to replace the adapter's items or append to them.
     */
    boolean isFirstPage = true;
    /**
     * 1 when the "from" argument was 0, otherwise 2.
     */
    int fromType;

    /**
     * Position of the selected class in channelClasses; onLoadMore advances it once a class has no
     * more data.
     */
    int classIndex = 0;
    /**
     * Set by ChannelListCallback; it can become true only when fromType is 1 and the server
     * reports the end of the current list.
     */
    boolean notHaveMore;
    String classId;
    private LinearLayout rootLayout;

    public static ChannelListFragment newInstance(int from) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so the fragment has to be created through
        // newInstance.
        int from = getArguments().getInt("from");
        if (0 == from) {
            fromType = 1;
        } else {
            fromType = 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.posts_collection, container, false);
        initChannelList();
        if (fromType == 1) {
            loadChannelClasses(true);
        }
        return rootLayout;
    }

    private void initChannelList() {
        // Without an attached activity, none of the views, adapters or listeners are set up.
        if (getActivity() != null) {
            listView = (XListView) rootLayout.findViewById(R.id.posts_collection_lv);
            // Pull-to-load stays off until the first response arrives; ChannelListCallback turns
            // it on.
            listView.setPullLoadEnable(false);
            channelList = PinDaoManager.INSTANCE.getConcernChannelList();
            // The title bar belongs to the hosting activity, so its click handler is set on the
            // activity's view rather than on this fragment's layout.
            getActivity().findViewById(R.id.custom_title_layout).setOnClickListener(new ChannelTitleClickListener(this));
            channelAdapter = new ChannelAdapter(getActivity(), fromType, channelList);
            listView.setAdapter(channelAdapter);
            listView.setXListViewListener(this);
            listView.setOnItemClickListener(new ChannelItemClickListener(this));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fromType != 1) {
            reloadChannels();
        }
    }

    void showChannelClasses(List<ChannelClassInfo> channelClassInfoList) {
        if (getActivity() != null) {
            // Switches the list into class mode and selects the first class, matching classIndex's
            // starting value of 0.
            listView.setClassMode(true, 10);
            channelClassListView = (ListView) rootLayout.findViewById(R.id.channel_class_lv);
            channelClassListView.setVisibility(View.VISIBLE);
            channelClassAdapter = new ChannelClassAdapter(getActivity(), channelClassInfoList);
            channelClassListView.setAdapter(channelClassAdapter);
            channelClassAdapter.setSelectedPosition(0);
            channelClassAdapter.notifyDataSetInvalidated();
            channelClassListView.setOnItemClickListener(new ChannelClassClickListener(this, channelClassInfoList));
        }
    }

    final void reloadChannels() {
        loadChannels(true);
    }

    private void loadChannels(boolean isLoadingDlg) {
        RequestParams channelParams = new RequestParams();
        int methodId;
        String uid = PrefsHelper.getInstance().getSUdid();
        // The class endpoint is used only for fromType 1 with class grouping enabled in
        // preferences; otherwise the plain kinds list is requested with day 30.
        if (this.fromType != 1 || !PrefsHelper.getInstance().isChannelClassify()) {
            if (getArguments() != null) {
                // Arguments set by newInstance select the "new" list URL; the "nearby" URL is used
                // only when there are none.
                methodId = R.string.bbs_kinds_new2_url;
            } else {
                methodId = R.string.bbs_kinds_nearby2_url;
            }
            // The offset follows the page: page 2 sends begin 20 with plen 10.
            channelParams.put(new Object[]{"app_kind", PrefsHelper.getInstance().getAppKind(), "uid", uid, "day", 30, "begin", page * 10, "plen", 10});
        } else {
            methodId = R.string.bbs_class_api_url;
            channelParams.put(new Object[]{"op", "class_kinds", "class_id", this.classId, "begin", page * 10, "plen", 10});
        }
        // The URL is built from the resource id chosen above plus the app and device values held
        // in PrefsHelper.
        String requestUrl = ImageUrlBuilder.build(getContext(), methodId, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ChannelListCallback callback = new ChannelListCallback(this);
        ApiRequest request = new ApiRequest(callback);
        request.setLoadingDialog(getActivity(), isLoadingDlg, isFirstPage);
        request.post(requestUrl, channelParams, true);
    }

    void selectClass(String classId) {
        this.classId = null;
        this.classId = classId;
        // Clears the shown channels before the new class is requested, so the previous class's
        // items are not left on screen while loading.
        channelAdapter.replaceChannels(null);
        loadChannels(true);
    }

    private void loadChannelClasses(boolean isLoadingDlg) {
        String requestUrl = ImageUrlBuilder.build(getContext(), R.string.bbs_class_api_url, PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
        ChannelClassCallback callback = new ChannelClassCallback(this);
        ApiRequest request = new ApiRequest(callback);
        request.setLoadingDialog(getActivity(), isLoadingDlg, isFirstPage);
        // Requests the class list for the current app kind; ChannelClassCallback handles the
        // reply.
        request.post(requestUrl, true, "op", "class_list", "app_kind", PrefsHelper.getInstance().getAppKind());
    }

    @Override
    public void onRefresh() {
        // Resetting both fields makes the callback replace the adapter content with page 0 instead
        // of appending.
        page = 0;
        isFirstPage = true;
        this.loadChannels(false);
    }

    @Override
    public void onLoadMore() {
        // Switching classes needs both notHaveMore, which only fromType 1 can set, and a non-null
        // class list; otherwise the next page of the current list is requested.
        if (notHaveMore && channelClasses != null) {
            classIndex++;
            // With three classes, moving from index 2 to 3 passes the end, so the footer is
            // updated and nothing is loaded.
            if (classIndex >= channelClasses.size()) {
                listView.setFooterText("", false);
            } else {
                // The next class starts at offset 0, and the class list is highlighted and
                // scrolled to the same index as the request.
                page = 0;
                channelClassAdapter.setSelectedPosition(classIndex);
                channelClassAdapter.notifyDataSetInvalidated();
                selectClass(channelClasses.get(classIndex).getClass_id());
                channelClassListView.setSelection(classIndex);
            }
        } else {
            page++;
            isFirstPage = false;
            loadChannels(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the shared static list, which also affects any other instance still showing it.
        channelList = null;
    }

    public void refreshChannelAdapter() {
        // Does nothing until initChannelList has created the adapter.
        if (channelAdapter != null) {
            channelAdapter.refreshDisplayList(channelList);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        switch (requestCode){
            // Request code 0 reloads the followed-channel list from PinDaoManager; a null result
            // keeps the current list.
            case 0:
                List<Channel> channelList = PinDaoManager.INSTANCE.getConcernChannelList();
                if(channelList != null){
                    this.channelList = channelList;
                    refreshChannelAdapter();
                }
                break;
        }
    }
}
