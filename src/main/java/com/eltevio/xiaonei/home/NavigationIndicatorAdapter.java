/*
 * Builds the navigation tab strip from the navigation list held by the subscriber's fragment. Each
 * entry gets one title, gray when idle and in the app theme color when selected, and a tap goes
 * through IndicatorItemClickListener to the pager.
 */
package com.eltevio.xiaonei.home;

import android.content.Context;
import android.graphics.Color;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.widget.viewpagerindicator.CommonNavigatorAdapter;
import com.eltevio.xiaonei.widget.viewpagerindicator.IPagerIndicator;
import com.eltevio.xiaonei.widget.viewpagerindicator.IPagerTitleView;
import com.eltevio.xiaonei.widget.viewpagerindicator.LinePagerIndicator;
import com.eltevio.xiaonei.widget.viewpagerindicator.SimplePagerTitleView;

class NavigationIndicatorAdapter extends CommonNavigatorAdapter {

    final NavigationSubscriber subscriber;

    NavigationIndicatorAdapter(NavigationSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public int getCount() {
        // Returns zero until navigationApi is set; getTitleView assumes it is non-null and that
        // index lies within its list.
        return subscriber.fragment.navigationApi == null ? 0 : subscriber.fragment.navigationApi.list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setNormalColor(Color.GRAY);
        // The theme color is a preference string passed to Color.parseColor, which throws
        // IllegalArgumentException when the string is not a valid color.
        simplePagerTitleView.setSelectedColor(Color.parseColor(PrefsHelper.getInstance().getAppThemeColor()));
        simplePagerTitleView.setText(subscriber.fragment.navigationApi.list.get(index).n_name);
        simplePagerTitleView.setOnClickListener(new IndicatorItemClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor(PrefsHelper.getInstance().getAppThemeColor()));
        indicator.setMode(1);
        return indicator;
    }
}
