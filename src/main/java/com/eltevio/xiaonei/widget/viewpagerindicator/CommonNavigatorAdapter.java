/*
 * Abstract source of the title count, the title views and the indicator, read on every
 * CommonNavigator rebuild. The navigator casts both returned objects to View, so implementations
 * must be Views.
 */
package com.eltevio.xiaonei.widget.viewpagerindicator;

import android.content.Context;

/** 给 {@link CommonNavigator} 提供标题个数、各标题视图和指示物 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
