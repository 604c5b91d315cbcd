/*
 * Turns the personal publish-info response into the activity's list of topic entries and shows it
 * in two recyclers through one adapter. The result is written straight into the activity's
 * publishInfos and currentPublishInfo fields. Errors only show a toast.
 */
package com.eltevio.dgc.personal;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.PersonalPublishInfoApi;

import java.util.ArrayList;

class PublishInfoSubscriber extends ApiSubscriber {
	final PersonalActivity activity;

PublishInfoSubscriber(PersonalActivity activity) {
    this.activity = activity;
}

    @Override
    public void onNext(Object o) {
        // Any value that is not a PersonalPublishInfoApi throws ClassCastException here.
        handleResult((PersonalPublishInfoApi)o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }

    public void handleResult(PersonalPublishInfoApi resultApi){
        // When isRet is false, nothing changes and the activity keeps its earlier list and
        // adapters.
        if (resultApi.isRet()) {
            activity.publishInfos = new ArrayList<PersonalPublishInfoApi.PublishInfo>();
            // A fixed first entry carries the response's all_count, so it always sits at index 0.
            activity.currentPublishInfo = new PersonalPublishInfoApi.PublishInfo("动态", "69696969", resultApi.all_count, "");
            // Runs after the new current entry is assigned, while the fresh list is still empty.
            activity.loadPublishInfo();
            activity.publishInfos.add(activity.currentPublishInfo);
            for (int i = 0; i < resultApi.count_list.size(); i++) {
                PersonalPublishInfoApi.PublishInfo publishInfo = resultApi.count_list.get(i);
                // Entries whose count is "0" are dropped, so counts "3", "0", "5" give three
                // entries in all. A null or non-numeric count throws NumberFormatException.
                if (Integer.parseInt(publishInfo.count) != 0) {
                    activity.publishInfos.add(publishInfo);
                }
            }

            // The same adapter instance backs both recyclers, so both show one list.
            PersonalActivity.PersonalTopicAdapter adapter = new PersonalActivity.PersonalTopicAdapter(activity.publishInfos);
            adapter.setOnTopicClickListener(new PublishInfoSelectListener(this));
            activity.chooseRecycler.setAdapter(adapter);
            activity.suspensionRecycler.setAdapter(adapter);
        }
    }
}
