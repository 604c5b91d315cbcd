/*
 * RxJava function that turns each incoming Long into a new forum API request for the answer whose
 * id is the stored entity's a_id, returning that request's Observable for use in flatMap.
 */
package com.eltevio.xiaonei.faqs;

import com.eltevio.api.ApiClient;
import com.eltevio.dgc.entity.SimpleFAQsApi;
import com.waychel.tools.log.Logger;

import rx.Observable;
import rx.functions.Func1;

class FetchFaqsFunc implements Func1 {

    final SimpleFAQsApi faqsApi;
    final PublishFAQsActivity activity;

    FetchFaqsFunc(PublishFAQsActivity publishFAQsActivity, SimpleFAQsApi simpleFAQsApi) {
        this.activity = publishFAQsActivity;
        this.faqsApi = simpleFAQsApi;
    }

    @Override
    public Object call(Object obj) {
        // The argument is cast to Long, so any other type throws ClassCastException; its value is
        // then unused.
        return fetchFaqs((Long) obj);
    }

    public Observable<SimpleFAQsApi> fetchFaqs(Long l) {
        Logger.log("=========================  flatmap ");
        return ApiClient.getForumApi().getAnswerSimple(this.faqsApi.a_id);
    }
}
