/*
 * Handles an RxJava stream of association-list responses by writing results directly into the
 * owning fragment's fields and views and into the loading dialog. Each emitted item goes through
 * handleResponse; onError stops the refresh spinner and shows the exception message; onCompleted
 * dismisses the dialog.
 */
package com.eltevio.xiaonei.ocmain.association;

import android.view.View;

import com.google.gson.Gson;
import com.eltevio.dgc.adapter.AssociationListAdapter;
import com.eltevio.dgc.entity.api.OCCAssociationsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import rx.Subscriber;

class AssociationLoadSubscriber extends Subscriber {
    final AssociationFragment fragment;
    final LoadingDialog loadingDialog;

    AssociationLoadSubscriber(AssociationFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onNext(Object o) {
        // The cast throws ClassCastException if the stream emits anything other than
        // OCCAssociationsApi.
        handleResponse((OCCAssociationsApi) o);
    }

    @Override
    public void onCompleted() {
        // On a normal stream end this runs after onNext, so it also runs after the failure branch
        // of handleResponse has called showError.
        loadingDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        fragment.refreshLayout.setRefreshing(false);
        loadingDialog.showError(e.getMessage());
    }

    public void handleResponse(OCCAssociationsApi associationsApi) {
        if (associationsApi.isRet()) {

            Logger.debug(associationsApi.toString());
            // Must be assigned first, because the adapter below is built from
            // fragment.associationsApi.
            fragment.associationsApi = associationsApi;
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.nullLayout.setVisibility(View.GONE);
            fragment.copyJoinToCreate();
            fragment.adapter = new AssociationListAdapter(fragment.associationsApi, fragment.getContext());
            fragment.listView.setAdapter(fragment.adapter);
            fragment.loadFromNetwork = false;
            fragment.refreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            // The full successful response is stored as JSON through PrefsHelper.
            String json = gson.toJson(fragment.associationsApi);
            PrefsHelper.getInstance().setShequnList(json);
        } else {
            // Only this exact message swaps the list for the empty layout; any other failure
            // message leaves the views unchanged and just shows the error.
            if ("没有数据".equals(associationsApi.getMsg())) {
                fragment.listView.setVisibility(View.GONE);
                fragment.nullLayout.setVisibility(View.VISIBLE);
            }
            fragment.refreshLayout.setRefreshing(false);
            loadingDialog.showError(associationsApi.getMsg());
        }
    }
}
