/*
 * Opens LoginActivity through the adapter's context when PrefsHelper holds no user name, and
 * otherwise asks the presenter to join the channel this listener was built with.
 */
package com.eltevio.dgc.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.mvp.presenter.ChannelPresenter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.log.Logger;

class ChannelClickListener2 implements View.OnClickListener {
    final ChannelAdapter3 adapter;
    final ChannelPresenter presenter;
    final Channel channel;

    ChannelClickListener2(ChannelAdapter3 adapter, ChannelPresenter presenter, Channel channel) {
        this.adapter = adapter;
        this.presenter = presenter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(PrefsHelper.getInstance().getUdidUserName() + ":name:");
        // Only a null user name counts as logged out, so an empty string still goes on to
        // joinChannel.
        if (PrefsHelper.getInstance().getUdidUserName() == null) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        } else {
            presenter.joinChannel(channel);
        }
    }
}
