/*
 * Makes the view visible as soon as its slide-in starts, so a hidden view shows while it slides
 * into place.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ShowAnimatorListener extends AnimatorListenerAdapter {
  final AnimationHelper owner;
  final View view;

  ShowAnimatorListener(AnimationHelper owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    view.setVisibility(View.VISIBLE);
  }
}
