/*
 * Listener for an animator that, when the animation ends, sets the held view to GONE so it stops
 * drawing and gives up its layout space.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter {
  final AnimationHelper owner;
  final View view;

  HideAnimatorListener(AnimationHelper owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    view.setVisibility(View.GONE);
  }
}
