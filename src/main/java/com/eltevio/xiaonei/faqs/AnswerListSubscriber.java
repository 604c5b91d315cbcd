/*
 * Appends one page of answers to the detail activity's shared list and updates the answer count,
 * the adapter and the loading flag. When a page brings no answers, it adds an empty placeholder if
 * no answers have been loaded yet. If answers exist and the list holds more than five entries, it
 * adds a load-more footer instead. Errors only raise a toast.
 */
package com.eltevio.xiaonei.faqs;

import com.eltevio.dgc.entity.api.FAQsInfo;
import com.eltevio.xiaonei.dynamic.LoadMoreEntity;

import rx.Subscriber;

class AnswerListSubscriber extends Subscriber {
    final FAQsDetailActivity activity;

    AnswerListSubscriber(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        this.onAnswersLoaded((FAQsInfo) result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        this.activity.showToast(error.getMessage());
    }

    public void onAnswersLoaded(FAQsInfo info) {
        if (info.isRet() && info.answer_list.size() > 0) {
            // The old size is the insertion start, so a 4-entry list that gets 3 answers reports
            // rows 4 to 6 as inserted.
            int start = this.activity.dataSet.size();
            this.activity.answerCount += info.answer_list.size();
            this.activity.dataSet.addAll(info.answer_list);
            this.activity.adapter.notifyItemRangeInserted(start, info.answer_list.size());
            this.activity.isLoading = false;
        } else if (this.activity.answerCount == 0) {
            // no answers at all: show the empty placeholder below the question
            this.activity.dataSet.add(new EmptyHolder());
            // Position 1 assumes the question entry already sits at position 0.
            this.activity.adapter.notifyItemInserted(1);
        } else if (this.activity.answerCount > 0 && this.activity.dataSet.size() > 5) {
            this.activity.dataSet.add(new LoadMoreEntity());
            this.activity.adapter.notifyItemInserted(this.activity.dataSet.size() - 1);
        }

    }
}
