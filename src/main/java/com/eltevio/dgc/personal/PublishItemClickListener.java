/*
 * Click handler for one topic row. When the adapter has a listener it reports the row's info, then
 * marks this position as selected and redraws the list; without a listener the click does nothing.
 */
package com.eltevio.dgc.personal;

import android.view.View;

import com.eltevio.dgc.entity.api.PersonalPublishInfoApi;

class PublishItemClickListener implements View.OnClickListener {
	final PersonalActivity.PersonalTopicAdapter adapter;
	final PersonalPublishInfoApi.PublishInfo info;
    final int position;

PublishItemClickListener(PersonalActivity.PersonalTopicAdapter adapter, PersonalPublishInfoApi.PublishInfo info, int position) {
    this.adapter = adapter;
    this.info = info;
    this.position = position;
}

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onTopicClick(info);
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
    }
}
