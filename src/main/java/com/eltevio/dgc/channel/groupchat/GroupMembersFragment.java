/*
 * Shows a paged list of group members, ten per request. The first load shows a loading dialog and
 * also reads cached data; a pull to refresh goes back to page 0, and load more moves forward one
 * page. GroupUsersSubscriber handles each result using this fragment's isRefresh, listView,
 * adapter and progressDialog, replacing the list on a refresh and adding to it otherwise.
 */
package com.eltevio.dgc.channel.groupchat;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.api.GroupUsersApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.cache.ApiTransformer;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

public class GroupMembersFragment extends BaseFragment implements XListView.OnRefreshListener {

    private Channel channel;
    private String title;
    int pageIndex;
    /**
     * Chooses between replacing and appending in GroupUsersSubscriber, and is passed to the cache
     * write.
     */
    boolean isRefresh = true;
    LoadingDialog progressDialog;
    XListView listView;
    GroupUserAdapter adapter;
    private int memberNum;
    private String groupId;

    public static GroupMembersFragment newInstance(Channel channel, int memberNum) {
        GroupMembersFragment fragment = new GroupMembersFragment();
        Bundle args = new Bundle();
        args.putInt("memberNum", memberNum);
        args.putParcelable(GroupMembersFragment.class.getName(), channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channel = getArguments().getParcelable(GroupMembersFragment.class.getName());
            groupId = channel.getKind_id() == null ? (channel.getId() == null ? "" : channel.getId()) : channel.getKind_id();
            // When the argument is missing, memberNum keeps its current value, which is 0 at this
            // point.
            memberNum = getArguments().getInt("memberNum", memberNum);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new LoadingDialog(getActivity());
        listView = (XListView) view.findViewById(R.id.support_list);
        listView.setXListViewListener(this);
        adapter = new GroupUserAdapter(getContext());
        listView.setAdapter(adapter);
        setupViews();
    }

    private void setupViews() {
        // The cache key joins the label, the device id and groupId, so each group on each device
        // has its own cache entry.
        title = getString(R.string.group_users) + PrefsHelper.getInstance().getSUdid() + groupId;
        progressDialog.showLoading(getString(R.string.oc_x_list_view_loading));
        // true asks for cached data to be emitted ahead of the network result, and this happens
        // only on this first load.
        requestMembers(true);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        isRefresh = true;
        // Load-more stays off until a successful result or an error turns it back on.
        listView.setPullLoadEnable(false);
        requestMembers(false);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, so the third page asks for offset 20 and
        // limit 10.
        pageIndex++;
        isRefresh = false;
        requestMembers(false);
    }

    private void requestMembers(boolean isLoadCache) {
        // The offset is pageIndex times 10; the cache read and the cache write flags are taken
        // when the chain is built.
        ApiClient.getMainApi().getGroupUsers(groupId, pageIndex * 10, 10)
                .startWith(ApiTransformer.readCache(isLoadCache, title, GroupUsersApi.class))
                .compose(ApiTransformer.writeCache(isRefresh, title)).compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError()).subscribe(new GroupUsersSubscriber(this));
    }

}
