/*
 * Takes the detail response for a post and rebuilds the top of the detail activity's list from it.
 * On success it stores the response as detailApi, sets the praise icon from isPraise, and appends
 * two rows to dataSource: the detail itself and a CommendPraiseEntity holding the counts. When the
 * activity's refreshing flag is set, the old rows are cleared first, and comment paging restarts
 * afterwards through loadMoreComments. A response with ret false only shows a no-more-data toast.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.CommunityDynamicDetailApi;

import selnotia.gamecommunity.R;

class DynamicDetailSubscriber extends ApiSubscriber {

    final DynamicDetailInfoActivity activity;

    DynamicDetailSubscriber(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        showDetail((CommunityDynamicDetailApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCompleted() {

    }

    public void showDetail(CommunityDynamicDetailApi communityDynamicDetailApi) {
        // The pull-to-refresh spinner stops whether or not the response succeeded.
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        if (communityDynamicDetailApi.isRet()) {
            activity.detailApi = communityDynamicDetailApi;
            if (activity.refreshing) {
                activity.dataSource.clear();
            }
            activity.loadingMore = communityDynamicDetailApi.isPraise;
            if (communityDynamicDetailApi.isPraise) {
                activity.praiseView.setImageResource(R.drawable.had_praise);
            } else {
                activity.praiseView.setImageResource(R.drawable.normal_praise);
            }
            activity.dataSource.add(communityDynamicDetailApi);
            // The comment count adds top-level and sub replies, e.g. 5 replies and 3 sub replies
            // give 8.
            activity.detailEntity = new CommendPraiseEntity(communityDynamicDetailApi.reply_num + communityDynamicDetailApi.sub_reply_num, communityDynamicDetailApi.praise_num);
            activity.dataSource.add(activity.detailEntity);
            activity.adapter.notifyDataSetChanged();
            // Paging state is reset before loadMoreComments, so the comment request starts from
            // offset 0 with requesting cleared and refreshing already false.
            if (activity.refreshing) {
                activity.pageOffset = 0;
                activity.requesting = false;
                activity.refreshing = false;
                activity.loadMoreComments();
            }
        } else {
            activity.showToast("没有更多数据了~!!!");
        }
    }
}
