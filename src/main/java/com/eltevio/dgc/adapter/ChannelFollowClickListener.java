/*
 * Handles a tap on a channel row's follow control. It logs the stored user name, then hands the
 * channel and the adapter's display list to the follow presenter, which toggles the follow state.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.mvp.presenter.ChannelFollowPresenter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

class ChannelFollowClickListener implements View.OnClickListener {
            final Channel channel;
            final ChannelAdapter adapter;
            final ChannelFollowPresenter followPresenter;

            ChannelFollowClickListener(ChannelAdapter adapter, ChannelFollowPresenter followPresenter, Channel channel){
                this.adapter = adapter;
                this.followPresenter = followPresenter;
                this.channel = channel;
            }

            @Override
            public void onClick(View v) {
                Logger.log(PrefsHelper.getInstance().getUdidUserName()+":name:");
                // displayList is read from the adapter at click time, so the presenter gets the
                // list as it stands when the row is tapped.
                followPresenter.toggleFollow(channel,adapter.displayList);
            }
        }
