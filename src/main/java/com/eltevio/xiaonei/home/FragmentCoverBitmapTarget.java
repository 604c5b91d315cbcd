/*
 * Receives the album bitmap that Glide loads for the music cover, shows it on the cover and starts
 * the cover spinning.
 */
package com.eltevio.xiaonei.home;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import selnotia.gamecommunity.R;

class FragmentCoverBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final FragmentMusicReceiver receiver;

    FragmentCoverBitmapTarget(FragmentMusicReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
        // The cover view may be absent when the load finishes; then the bitmap is dropped and
        // nothing spins.
        if (receiver.fragment.musicCover != null) {
            receiver.fragment.musicCover.setImageBitmap(resource);
            // Reuses the animation the receiver prepared when playback began; otherwise builds one
            // the same way and stores it on the receiver so later loads reuse it.
            if (receiver.rotateAnimation != null) {
                receiver.fragment.musicCover.startAnimation(receiver.rotateAnimation);
            } else {
                receiver.rotateAnimation = AnimationUtils.loadAnimation(receiver.fragment.getContext(), R.anim.music_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                receiver.rotateAnimation.setFillAfter(false);
                receiver.rotateAnimation.setInterpolator(lin);
                receiver.fragment.musicCover.startAnimation(receiver.rotateAnimation);
            }
        }
    }
}
