/*
 * Swaps a view to its review-failed state at the end of the flip's first half: it shows the et_ll
 * section, hides the radio group and sets the title text. The swap happens while the view is
 * edge-on at 90 degrees, so the second half reveals the new state.
 */
package com.eltevio.xiaonei.common;

import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import selnotia.gamecommunity.R;

class ReviewFailAnimatorListener extends AnimatorListenerAdapter {
  final AnimationHelper owner;
  final View view;

  ReviewFailAnimatorListener(AnimationHelper owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    view.findViewById(R.id.et_ll).setVisibility(View.VISIBLE);
    view.findViewById(R.id.radio_group).setVisibility(View.GONE);
    TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
    titleTv.setText("审核不通过");
    super.onAnimationEnd(animation);
  }
}
