package com.eltevio.xiaonei.common;

import android.view.View;

import com.a.a.a_2;
import com.a.a.b_2;

class HideAnimatorListener extends b_2 {
  final AnimationHelper owner;
  final View view;

  HideAnimatorListener(AnimationHelper owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void b(a_2 animation) {
    super.b(animation);
    view.setVisibility(View.GONE);
  }
}
