/*
 * Search-result fragment for channels. The keyword and the initial channel list can be set before
 * the view exists and are stored in fields. initView creates a ChannelSearchAdapter carrying the
 * stored keyword, and initData fills it with the stored channels. loadData then fetches further
 * matches ten at a time for KindsSearchSubscriber.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.adapter.ChannelSearchAdapter;

import java.util.List;

public class KindSearchFragment extends BaseSearchFragment<Channel> {

    ChannelSearchAdapter adapter;
    private List<Channel> channels;
    private String keyword = "";

    @Override
    public void setData(List<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // The adapter is null until initView runs; the stored keyword is applied there instead.
        if (adapter != null) {
            adapter.setKeyword(keyword);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        adapter = new ChannelSearchAdapter(getActivity());
        adapter.setKeyword(keyword);
        listView.setAdapter(adapter);
        // Pull-to-load-more is off for this list, so loadData only runs when something else calls
        // it.
        listView.setPullLoadEnable(false);
    }

    @Override
    public void initData() {
        adapter.replaceChannels(channels);
    }

    @Override
    public void loadData() {
        // Offset is page * 10 with a page size of 10, so page 2 requests items 20 to 29.
        ApiClient.getMainApi().searchKinds(keyword, PrefsHelper.getInstance().getAppKind(),
                page * 10, 10).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new KindsSearchSubscriber(this));
    }
}
