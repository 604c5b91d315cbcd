/*
 * When a topic is picked, resets the activity's page to 0, makes the picked entry current and
 * reloads publish info, reaching the activity through the subscriber that created this listener.
 */
package com.eltevio.dgc.personal;

import com.eltevio.dgc.entity.api.PersonalPublishInfoApi;

class PublishInfoSelectListener implements PersonalActivity.PersonalTopicAdapter.OnTopicClickListener {
	final PublishInfoSubscriber subscriber;

PublishInfoSelectListener(PublishInfoSubscriber subscriber) {
    this.subscriber = subscriber;
}

	@Override
	public void onTopicClick(PersonalPublishInfoApi.PublishInfo info) {
		subscriber.activity.page = 0;
		subscriber.activity.currentPublishInfo = info;
		subscriber.activity.loadPublishInfo();
	}
}
