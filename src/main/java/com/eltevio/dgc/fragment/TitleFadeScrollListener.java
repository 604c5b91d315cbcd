/*
 * Scroll listener that fades the MeFragment title bar in as content scrolls. The first 350 units
 * of scroll become a 0 to 1 fraction, which is stored in the fragment's scrollOffset. That
 * fraction darkens the title and edit text from white toward black, tints the message icon, and
 * sets the title background's alpha.
 */
package com.eltevio.dgc.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.eltevio.dgc.widget.CustomNewScrollView;

import selnotia.gamecommunity.R;

class TitleFadeScrollListener implements CustomNewScrollView.ScrollListener {
    final MeFragment home;

    TitleFadeScrollListener(MeFragment meFragment) {
        this.home = meFragment;
    }

    @Override
    public void onScrollFraction(int scrollY) {
        // Example: a scrollY of 175 gives 0.5. Negative values clamp to 0, and 350 or more clamps
        // to 1.
        this.home.scrollOffset = ((float) scrollY) / 350.0f;
        if (this.home.scrollOffset < 0.0f) {
            this.home.scrollOffset = 0.0f;
        }
        if (this.home.scrollOffset >= 1.0f) {
            this.home.scrollOffset = 1.0f;
        }
        // alpha is 255 at the top and 0 when fully scrolled. It is used as a grey level, so the
        // text goes from white to black.
        float alpha = 255.0f * (1.0f - this.home.scrollOffset);
        this.home.rightEditText.setTextColor(Color.argb(255, (int) alpha, (int) alpha, (int) alpha));
        this.home.centerTitleText.setTextColor(Color.argb(255, (int) alpha, (int) alpha, (int) alpha));
        Drawable wrappedDrawable = DrawableCompat.wrap(this.home.getResources().getDrawable(R.drawable.xn_message_icon));
        // The grey channels of the icon tint stop at 119 while its alpha keeps falling, so alpha
        // 60 gives argb(60,119,119,119). mutate() keeps the tint from changing other users of the
        // same drawable.
        wrappedDrawable.mutate().setColorFilter(Color.argb((int) alpha, alpha > 119.0f ? (int) alpha : 119, alpha > 119.0f ? (int) alpha : 119, alpha > 119.0f ? (int) alpha : 119), PorterDuff.Mode.SRC_IN);
        this.home.rightImage.setImageDrawable(wrappedDrawable);
        ViewCompat.setAlpha(this.home.titleBarBg, this.home.scrollOffset);
    }
}
