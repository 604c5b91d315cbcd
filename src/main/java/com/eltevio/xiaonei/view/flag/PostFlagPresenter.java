/*
 * Shows a post's flag on one TextView in two states. The gray state uses a fixed drawable, white
 * text and the focus button name from preferences. The colored state uses a drawable tinted with
 * the app theme color, theme-colored text and the unfocus button name.
 */
package com.eltevio.xiaonei.view.flag;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;
import android.widget.TextView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.mvp.view.FlagView;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

public class PostFlagPresenter implements FlagView {


	private TextView textView;

	public PostFlagPresenter(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void showGrayFlag() {
		textView.setBackgroundResource(R.drawable.xn_posts_flag_better_gray_drawable);
		textView.setTextColor(textView.getResources().getColor(R.color.white));
		textView.setText(PrefsHelper.getInstance().getFocusBtnName());
	}

	@Override
	public void showColoredFlag() {

		// The same static Drawable object is set on every TextView that shows the colored state.
		textView.setBackgroundDrawable(getTintedFlagDrawable());
		textView.setTextColor(MainApplication.themeColor);
		textView.setText(PrefsHelper.getInstance().getUnfocusBtnName());
	}

	/**
	 * Built only when the cache is null, so the tint uses the theme color at the first call and
	 * later calls return the same object; both a tint and an SRC_IN color filter apply that color.
	 */
	public static Drawable getTintedFlagDrawable() {
		if (tintedFlagDrawable == null) {
			tintedFlagDrawable = DrawableCompat.wrap(MainApplication.instance.getResources().getDrawable(R.drawable.xn_posts_flag_better_drawable));
			DrawableCompat.setTint(tintedFlagDrawable, MainApplication.themeColor);
			tintedFlagDrawable.setColorFilter(MainApplication.themeColor, PorterDuff.Mode.SRC_IN);
		}
		return tintedFlagDrawable;
	}

	/**
	 * Public and static, so it is shared by all presenters and can be replaced or cleared from
	 * outside, which forces a rebuild on the next call.
	 */
	public static Drawable tintedFlagDrawable;

}
