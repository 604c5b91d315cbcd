/*
 * Keeps the fragment's music cover in step with playback broadcasts. A playing broadcast that
 * carries a song reveals a hidden cover, wires its tap and loads the album art into
 * FragmentCoverBitmapTarget, which starts rotateAnimation. A pause or stop broadcast clears the
 * spin and hides the cover.
 */
package com.eltevio.xiaonei.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.eltevio.db.bean.Song;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

class FragmentMusicReceiver extends BroadcastReceiver {

    final RecommendFragment2 fragment;
    /**
     * Written here on each playing broadcast, and read or lazily created by
     * FragmentCoverBitmapTarget once the bitmap arrives.
     */
    Animation rotateAnimation;

    FragmentMusicReceiver(RecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "selnotia.gamecommunityplaying":
                Song song = intent.getParcelableExtra("song");
                if (song == null) {
                    break;
                }
                Logger.debug("RecommendFragment2 -> onReceive: -------------  playing ");
                rotateAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.music_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                rotateAnimation.setFillAfter(false);
                rotateAnimation.setInterpolator(lin);
                // Only a hidden cover is set up, so playing broadcasts that arrive while it shows
                // just replace the stored animation, without restarting the spin or fetching the
                // art again.
                if (fragment.musicCover.getVisibility() != View.VISIBLE) {
                    fragment.musicCover.setVisibility(View.VISIBLE);
                    fragment.musicCover.setOnClickListener(new FragmentMusicClickListener(this));
                    Glide.with(fragment.getActivity()).load(song.getSong_album()).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .into(new FragmentCoverBitmapTarget(this));
                }
                break;
            case "selnotia.gamecommunitypause":
            case "stop":
                Logger.debug("RecommendFragment2 -> onReceive: -------------  pause stop ");
                // Hiding the cover here is what lets the next playing broadcast set it up and
                // reload it.
                fragment.musicCover.clearAnimation();
                fragment.musicCover.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
