package com.eltevio.xiaonei.common;

import android.view.View;

import com.a.a.ac;
import com.a.a.b_2;
import com.a.a.c_2;
import com.a.a.k;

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
    k animator = k.a(view, "translationY", new float[]{view.getHeight(), 0});
    animator.a(new ShowAnimatorListener(this, view));
    animator.a();
  }

  public void slideOut(View view) {
    k animator = k.a(view, "translationY", new float[]{0, view.getHeight()});
    animator.a(new HideAnimatorListener(this, view));
    animator.a();
  }

  public void shake(View view) {
    float width = view.getWidth();
    float xStep = (float) (width / 100.0);

    k shakeOut = k.a(view, "translationX", new float[]{0 * xStep, -25 * xStep,
            20 * xStep, -15 * xStep, 10 * xStep, -5 * xStep, 0 * xStep, 0});
    k rotateOut = k.a(view, "rotation", new float[]{0, -5, 3, -3, 2, -1, 0});
    c_2 set = new c_2();
    set.a(shakeOut).a(rotateOut);
    set.b(800);
    set.a();
  }


  public void animateFloat(final float oriPoint, final float endPoint, ac.b_2 listener) {
    ac bounceAnim = ac.b(oriPoint, oriPoint - 5.0f, endPoint + 5.0f, endPoint);
    bounceAnim.c(500);
    bounceAnim.a(listener);
    bounceAnim.a();
  }

  public void flip(View view) {
    k animFront = k.a(view, "rotationY", new float[]{0, 90});
    k animBack = k.a(view, "rotationY", new float[]{-90, 0});
    b_2 listener = new ReviewFailAnimatorListener(this, view);
    animFront.a(listener);
    animFront.b(200);
    animBack.b(200);
    c_2 set = new c_2();
    set.a(animBack).b(animFront);
    set.a();
  }

}
