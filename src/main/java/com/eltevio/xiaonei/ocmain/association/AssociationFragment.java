/*
 * Shows the associations the user created or joined, with pull-to-refresh, an add popup and create
 * or search links in the empty-state view. initView wires every click and refresh listener, then
 * either fetches the list through loadAssociations or rebuilds it from JSON cached in preferences.
 * A network load also starts on a swipe and on an "occ_main_refresh" event from EventBus, which
 * the fragment joins in initView and leaves in onDestroy. Each response goes to
 * AssociationLoadSubscriber along with the fragment and the loading dialog. The list, adapter,
 * layout and response fields are package-visible so other classes in this package can reach them.
 */
package com.eltevio.xiaonei.ocmain.association;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.AssociationListAdapter;
import com.eltevio.dgc.entity.api.OCCAssociationsApi;
import com.eltevio.dgc.entity.event.OCMainEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssociationFragment extends BaseFragment2 {

    private LinearLayout addButton;
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    AssociationListAdapter adapter;
    /**
     * Starts true and nothing in this class sets it to false, so the cached branch of initView
     * runs only if another class in the package clears it.
     */
    boolean loadFromNetwork = true;
    /**
     * Holds the latest response; copyJoinToCreate reads and changes it, so it must be set before
     * that call.
     */
    OCCAssociationsApi associationsApi;
    LinearLayout nullLayout;
    private TextView createNullView;
    private TextView joinNullView;
    private TextView searchView;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_occ_main_association;
    }

    @Override
    public ListView getListView() {
        // Returns null rather than the listView field.
        return null;
    }

    public static AssociationFragment newInstance() {
        return new AssociationFragment();
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy; onEventMainThread only receives events
        // between the two.
        EventBus.getDefault().register(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_occ_main_association);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        addButton = (LinearLayout) view.findViewById(R.id.ll_occ_main_association_fragment_add);
        addButton.setOnClickListener(new AddClickListener(this));
        listView = (ListView) view.findViewById(R.id.lv_occ_main_association_fragment_list);
        nullLayout = (LinearLayout) view.findViewById(R.id.ll_occ_main_association_fragment_null);

        createNullView = (TextView) view.findViewById(R.id.tv_occ_main_association_create_null);
        createNullView.setOnClickListener(new CreateClickListener(this));
        joinNullView = (TextView) view.findViewById(R.id.tv_occ_main_association_join_null);
        joinNullView.setOnClickListener(new JoinNullClickListener(this));
        searchView = (TextView) view.findViewById(R.id.tv_search_association_content);
        searchView.setOnClickListener(new SearchContentClickListener(this));

        // Picks between a server fetch and a rebuild from the cached JSON; the cached branch makes
        // no network request.
        if (loadFromNetwork) {
            loadAssociations();
        } else {
            // After a successful load the list is restored from the cached JSON
            String shequnList = PrefsHelper.getInstance().getShequnList();
            // Parses the cached JSON into OCCAssociationsApi with a fresh Gson and passes the
            // result straight to a new adapter.
            OCCAssociationsApi shequnApi = new Gson().fromJson(shequnList, OCCAssociationsApi.class);
            adapter = new AssociationListAdapter(shequnApi, getContext());
            listView.setAdapter(adapter);
        }

    }

    /**
     * Shows a loading dialog, then subscribes to the list request using the ioMainDelayError
     * transformer for threading and bindToLifecycle to tie the request to the fragment. Nothing in
     * this method closes the dialog; it is handed to the subscriber.
     */
    final void loadAssociations() {
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading(getResources().getString(R.string.oc_loading));
        ApiClient.getMainApi()
                .listAssociations()
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new AssociationLoadSubscriber(this, loadingDialog));
    }

    // Appends every joined association to the created list so both show in one adapter
    final void copyJoinToCreate() {
        // Needs associationsApi and both of its lists to be non-null. Each call appends again, so
        // 2 created and 3 joined entries give a create list of 5, and a second call on the same
        // response gives 8.
        for (OCCAssociationsApi.JoinAssociation joinAssociation : associationsApi.getJoin_list()) {
            // Fields are copied one by one because joined and created entries are separate types;
            // a field added to both needs a line here too.
            OCCAssociationsApi.CreatedAssociation createdAssociation = new OCCAssociationsApi.CreatedAssociation();
            createdAssociation.setApp_id(joinAssociation.getApp_id());
            createdAssociation.setApp_kind(joinAssociation.getApp_kind());
            createdAssociation.setApp_logo(joinAssociation.getApp_logo());
            createdAssociation.setApp_name(joinAssociation.getApp_name());
            createdAssociation.setCreate_time(joinAssociation.getCreate_time());
            createdAssociation.setCreate_time_i(joinAssociation.getCreate_time_i());
            createdAssociation.setDesc(joinAssociation.getDesc());
            createdAssociation.setOc_id(joinAssociation.getOc_id());
            createdAssociation.setUid(joinAssociation.getUid());
            createdAssociation.setUpdate_time(joinAssociation.getUpdate_time());
            createdAssociation.setUpdate_time_i(joinAssociation.getUpdate_time_i());
            createdAssociation.setUser_role(joinAssociation.getUser_role());
            associationsApi.getCreate_list().add(createdAssociation);
        }

    }

    /**
     * Builds a new PopupWindow on every tap, sized to wrap its content, and drops it below the add
     * button offset by 20 pixels right and 10 down.
     */
    final void showAddPopup() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_add_association, null);
        PopupWindow window = new PopupWindow(getContext());
        window.setContentView(view);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // Being focusable and outside-touchable lets a touch outside the popup close it.
        window.setOutsideTouchable(true);

        TextView creatTv = (TextView) view.findViewById(R.id.tv_pop_create);
        TextView scanTv = (TextView) view.findViewById(R.id.tv_pop_scan);
        TextView aboutTv = (TextView) view.findViewById(R.id.tv_pop_about);

        // Each popup listener receives the window so it can dismiss it after acting.
        creatTv.setOnClickListener(new PopupCreateClickListener(this, window));

        scanTv.setOnClickListener(new PopupScanClickListener(this, window));

        aboutTv.setOnClickListener(new AboutClickListener(this, window));

        window.showAsDropDown(addButton, 20, 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OCMainEvent event) {
        // Only "occ_main_refresh" is handled; any other action matches no case and is ignored.
        switch (event.action) {
            case "occ_main_refresh":
                loadAssociations();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when initView never ran, so no registration was made.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
