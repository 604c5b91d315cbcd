/*
 * Merges a page of visitors into VisitorListFragment's list: when the fragment's refreshing flag
 * is set the adapter's visitors are replaced, otherwise the page is appended. On every outcome
 * pull-to-load is re-enabled and the matching refresh, load-more or loading indicator is stopped.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.SectionMemsApi;

class VisitorsSubscriber extends ApiSubscriber {
	final VisitorListFragment fragment;

VisitorsSubscriber(VisitorListFragment fragment) {
    this.fragment = fragment;
}

    @Override
    public void onNext(Object o) {
        handleResult((SectionMemsApi)o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException e) {
	    fragment.listView.setPullLoadEnable(true);
	    fragment.listView.stopLoading();
	    fragment.showToast(e.getMessage());
    }

    public void handleResult(SectionMemsApi sectionMemsApi){
        // Re-enabled before isRet() is checked, so a failed reply still lets the user pull to load
        // again.
        fragment.listView.setPullLoadEnable(true);
        if (sectionMemsApi.isRet()) {
            if (fragment.refreshing) {
                fragment.adapter.replaceVisitors(sectionMemsApi.getList());
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.stopRefresh();
            } else {
                fragment.listView.stopLoadMore();
                fragment.adapter.addVisitors(sectionMemsApi.getList());
                fragment.adapter.notifyDataSetChanged();
            }
            if (sectionMemsApi.isNot_have()) {
                //当没有更多数据的时候
                fragment.listView.showNoMoreData();
            }
        } else {
	        fragment.listView.stopLoading();
	        // The "" prefix turns a null message into the text "null" rather than passing null.
	        fragment.listView.setDataError("" + sectionMemsApi.getMsg());
        }
    }
}
