/*
 * Applies the result of a praise toggle to the dynamic detail screen. On success it flips a flag
 * and shifts a count stored as text by one. When replyIndex is 1 this is the top detail, otherwise
 * it is the reply held in replyApi, and the matching row is then redrawn. On failure it shows the
 * server message.
 */
package com.eltevio.xiaonei.dynamic;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.DynamicReplyApi;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class DetailPraiseSubscriber extends ApiSubscriber {

    final DynamicDetailInfoActivity activity;

    DetailPraiseSubscriber(DynamicDetailInfoActivity activity) {

        this.activity = activity;
    }

    public void onPraiseResult(ResultApi api) {

        if (api.isRet()) {

            activity.loadingMore = !activity.loadingMore;
            // replyIndex 1 targets the detail shown at adapter row 1; loadingMore picks both the
            // icon and the direction, e.g. "5" becomes "6" after it turns true.
            if (activity.replyIndex == 1) {

                // parseInt throws NumberFormatException if the stored text is not a plain integer.
                int praiseCount = Integer.parseInt(activity.detailEntity.userName);
                if (activity.loadingMore) {

                    activity.detailEntity.userName = "" + (++praiseCount);
                } else {

                    activity.detailEntity.userName = "" + (--praiseCount);
                }

                activity.praiseView.setImageResource(activity.loadingMore ? R.drawable.had_praise : R.drawable.normal_praise);
                activity.adapter.notifyItemChanged(1);
            } else {

                activity.replyApi.isPraise = !activity.replyApi.isPraise;
                int count = Integer.parseInt(activity.replyApi.praise_num);
                if (activity.replyApi.isPraise) {

                    activity.replyApi.praise_num = "" + (++count);
                } else {

                    activity.replyApi.praise_num = "" + (--count);
                }

                // indexOf matches by equals; if the reply is no longer in dataSource, the whole
                // list is redrawn instead.
                int position = activity.dataSource.indexOf(activity.replyApi);
                if (position != -1) {

                    activity.adapter.notifyItemChanged(position);
                } else {

                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else {

            activity.showToast(api.msg);
        }
    }

    @Override
    public void onNext(Object data) {

        onPraiseResult((ResultApi) data);
    }

    @Override
    protected void onError(ApiException exception) {

    }

    @Override
    public void onCompleted() {

    }
}
