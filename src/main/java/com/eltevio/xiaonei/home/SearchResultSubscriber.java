/*
 * Fills SearchResultFragment's channel (kind) and topic (post) sections from one search response,
 * writing straight into the fragment's fields. Each section's adapter gets at most three items:
 * with more than three a "see more" footer appears, with none a "nothing related to the key"
 * footer appears, and with one to three the footer is removed. onError shows the message in the
 * loading dialog and onCompleted dismisses it. Any exception while filling shows a JSON error
 * toast and returns before the lists are made visible.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.SearchApi;

import selnotia.gamecommunity.R;

class SearchResultSubscriber extends ApiSubscriber {
    final SearchResultFragment owner;

    SearchResultSubscriber(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object searchApi) {
        showSearchResult((SearchApi) searchApi);
    }

    @Override
    protected void onError(ApiException ex) {
        owner.loadingDialog.showError(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        owner.loadingDialog.dismiss();
    }

    public void showSearchResult(SearchApi searchApi) {
        try {
            //频道
            owner.kindChannels = searchApi.getKind_list();
            // The full lists are kept on the owner, while the adapters below receive at most three
            // entries.
            owner.postResults = searchApi.getPost_list();
            // The reported size decides the branch, not the list length; with size 5, subList(0,
            // 3) passes items 0 to 2. If the reported size exceeds the list length, subList throws
            // and the catch below shows the toast.
            if (searchApi.getKind_size() > 3) {
                owner.kindAdapter.replaceChannels(searchApi.getKind_list().subList(0, 3));
                //查看更多
                owner.kindFootText.setText(owner.getActivity().getString(R.string.xn_search_more_kind_string));
                // The footer count check keeps a repeated search from adding the same footer view
                // twice.
                if (owner.kindList.getFooterViewsCount() < 1) {
                    owner.kindList.addFooterView(owner.kindFootView);
                }
            } else {
                if (searchApi.getKind_size() == 0) {
                    owner.kindFootText.setText("没有与“" + owner.searchKey + "”相关频道");
                    if (owner.kindList.getFooterViewsCount() < 1) {
                        owner.kindList.addFooterView(owner.kindFootView);
                    }
                } else {
                    if (owner.kindList.getFooterViewsCount() > 0) {
                        owner.kindList.removeFooterView(owner.kindFootView);
                    }
                }
                // With zero to three channels the whole list is shown.
                owner.kindAdapter.replaceChannels(searchApi.getKind_list());
            }

            //话题
            if (searchApi.getPost_size() > 3) {
                owner.postsAdapter.setData(searchApi.getPost_list().subList(0, 3), null);
                //查看更多
                owner.postFootText.setText(owner.getActivity().getString(R.string.xn_search_more_post_string));
                if (owner.postList.getFooterViewsCount() < 1) {
                    owner.postList.addFooterView(owner.postFootView);
                }
            } else {
                if (searchApi.getPost_size() == 0) {
                    owner.postFootText.setText("没有与“" + owner.searchKey + "”相关话题");
                    if (owner.postList.getFooterViewsCount() < 1) {
                        owner.postList.addFooterView(owner.postFootView);
                    }
                } else {
                    if (owner.postList.getFooterViewsCount() > 0) {
                        owner.postList.removeFooterView(owner.postFootView);
                    }
                }
                owner.postsAdapter.setData(searchApi.getPost_list(), null);
            }

        } catch (Exception e) {
            // Returning here leaves both lists at their previous visibility.
            owner.showToast("search:" + owner.getString(R.string.oc_json_error));
            return;
        }
        // Both lists become visible only after both sections were filled without an exception.
        owner.postList.setVisibility(View.VISIBLE);
        owner.kindList.setVisibility(View.VISIBLE);
    }

}
