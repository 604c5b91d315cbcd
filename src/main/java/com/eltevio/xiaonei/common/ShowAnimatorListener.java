package com.eltevio.xiaonei.common;

import android.view.View;

import com.a.a.a_2;
import com.a.a.b_2;

class ShowAnimatorListener extends b_2 {
  final AnimationHelper owner;
  final View view;

  ShowAnimatorListener(AnimationHelper owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void a(a_2 animation) {
    super.a(animation);
    view.setVisibility(View.VISIBLE);
  }
}
