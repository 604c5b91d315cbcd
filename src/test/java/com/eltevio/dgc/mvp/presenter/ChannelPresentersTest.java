package com.eltevio.dgc.mvp.presenter;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.mvp.view.FollowView;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Follow buttons of channel lists: the list of followed channels and the button follow each toggle; offline nothing changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPresentersTest {

    /**
     * Keeps the last state the presenter set. An empty string means no call was made.
     */
    static class State implements FollowView {
        String shown = "";

        @Override
        public void setUnfollowedState() {
            shown = "unfollowed";
        }

        @Override
        public void setFollowedState() {
            shown = "followed";
        }
    }

    private static Channel channel(String id) {
        Channel channel = new Channel();
        channel.setId(id);
        channel.setTitle("频道" + id);
        channel.setK_status(1);
        return channel;
    }

    @Test
    public void toggleFollowsThenUnfollows() {
        // "WIFI" counts as online; the offline test uses "No".
        PrefsHelper.getInstance().setNetStatus("WIFI");
        State state = new State();
        ChannelFollowPresenter presenter = new ChannelFollowPresenter(RuntimeEnvironment.getApplication(), state);
        List<Channel> followed = new ArrayList<>();
        Channel channel = channel("7");

        // A channel that is not in the list shows as unfollowed, and the list is left unchanged.
        presenter.updateFollowState(channel, followed);
        assertEquals("unfollowed", state.shown);
        // Following adds the channel to the caller's list and sets is_stared. The second toggle
        // removes it again.
        presenter.toggleFollow(channel, followed);
        assertTrue(followed.contains(channel));
        assertTrue(channel.getIs_stared());
        assertEquals("followed", state.shown);
        presenter.toggleFollow(channel, followed);
        assertFalse(followed.contains(channel));
        assertEquals("unfollowed", state.shown);
    }

    @Test
    public void offlineToggleOnlyWarns() {
        PrefsHelper.getInstance().setNetStatus("No");
        State state = new State();
        List<Channel> followed = new ArrayList<>();
        Channel channel = channel("8");

        new ChannelFollowPresenter(RuntimeEnvironment.getApplication(), state).toggleFollow(channel, followed);

        assertTrue(followed.isEmpty());
        // The state still being empty proves that neither set call ran while offline.
        assertEquals("", state.shown);
        assertEquals("无法连接到网络，请先连接网络", ShadowToast.getTextOfLatestToast());
    }
}
