/*
 * Plays view animations with the nineoldandroids animators: a slide in or out by the view's
 * height, a damped shake with rotation, a bouncing float value sent to the caller's listener, and
 * a Y-axis flip in two halves. One shared instance is created lazily through the holder class.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimationHelper {
  public static final AnimationHelper getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private AnimationHelper() {

  }

  private static class InstanceHolder {
    private static final AnimationHelper INSTANCE = new AnimationHelper();
  }

  public void slideIn(View view) {
    // Slides up from one view-height below its resting place; the listener makes the view visible
    // as the slide starts.
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getHeight(), 0});
    animator.addListener(new ShowAnimatorListener(this, view));
    animator.start();
  }

  public void slideOut(View view) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, view.getHeight()});
    animator.addListener(new HideAnimatorListener(this, view));
    animator.start();
  }

  public void shake(View view) {
    float width = view.getWidth();
    // Offsets are percentages of the width. A 400 px view gives a step of 4 and swings 0, -100,
    // 80, -60, 40, -20, 0.
    float xStep = (float) (width / 100.0);

    ObjectAnimator shakeOut = ObjectAnimator.ofFloat(view, "translationX", new float[]{0 * xStep, -25 * xStep,
            20 * xStep, -15 * xStep, 10 * xStep, -5 * xStep, 0 * xStep, 0});
    ObjectAnimator rotateOut = ObjectAnimator.ofFloat(view, "rotation", new float[]{0, -5, 3, -3, 2, -1, 0});
    AnimatorSet set = new AnimatorSet();
    set.play(shakeOut).with(rotateOut);
    set.setDuration(800);
    set.start();
  }


  public void animateFloat(final float oriPoint, final float endPoint, ValueAnimator.AnimatorUpdateListener listener) {
    // Overshoots both ends by 5. Going from 0 to 100 passes -5 and 105 before settling at 100,
    // over 500 ms.
    ValueAnimator bounceAnim = ValueAnimator.ofFloat(oriPoint, oriPoint - 5.0f, endPoint + 5.0f, endPoint);
    bounceAnim.setDuration(500);
    bounceAnim.addUpdateListener(listener);
    bounceAnim.start();
  }

  public void flip(View view) {
    ObjectAnimator animFront = ObjectAnimator.ofFloat(view, "rotationY", new float[]{0, 90});
    ObjectAnimator animBack = ObjectAnimator.ofFloat(view, "rotationY", new float[]{-90, 0});
    AnimatorListenerAdapter listener = new ReviewFailAnimatorListener(this, view);
    animFront.addListener(listener);
    animFront.setDuration(200);
    animBack.setDuration(200);
    AnimatorSet set = new AnimatorSet();
    // The back half starts only after the front half ends at 90 degrees, when the listener has
    // swapped the view's content while it is edge-on.
    set.play(animBack).after(animFront);
    set.start();
  }

}
