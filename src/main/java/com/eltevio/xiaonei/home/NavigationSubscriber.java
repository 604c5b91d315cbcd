/*
 * Builds and extends RecommendFragment's tab pager from navigation API results, writing the
 * fragment's navigationApi, fragments, pagerAdapter and indicatorNavigator directly. While
 * dataNeedReload is true, a result replaces everything: two pages are made from the first two
 * entries, then a new adapter and indicator navigator are bound to the view pager. Later results
 * append one page per entry and notify the existing adapters. Errors and completion are ignored.
 */
package com.eltevio.xiaonei.home;

import android.os.Bundle;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.xiaonei.adapter.FragmentListPagerAdapter;
import com.eltevio.xiaonei.widget.viewpagerindicator.CommonNavigator;
import com.eltevio.xiaonei.widget.viewpagerindicator.ViewPagerHelper;
import com.waychel.tools.log.Logger;

class NavigationSubscriber extends ApiSubscriber {

    final RecommendFragment fragment;

    NavigationSubscriber(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes each emitted item is an AppNavigationApi; any other type throws
        // ClassCastException.
        handleNavigation((AppNavigationApi) o);
    }

    @Override
    protected void onError(ApiException e) {

    }

    @Override
    public void onCompleted() {

    }

    public void handleNavigation(AppNavigationApi api) {
        Logger.debug("RecommendFragment2 -> onNext: ------------- " + api);
        if (api != null) {
            if (fragment.dataNeedReload) {
                // The flag is cleared first, so every later result takes the append branch until
                // the fragment sets it again.
                fragment.dataNeedReload = false;
                fragment.navigationApi = api;
                fragment.fragments.clear();
                Bundle arguments = new Bundle();
                // The list needs at least two entries. Entry 0 becomes a RecommendChildFragment
                // and entry 1 a RecommendChildFragment2, and only these two become pages.
                arguments.putParcelable("page_type_data", api.list.get(0));
                fragment.fragments.add(RecommendChildFragment.newInstance(arguments));
                Bundle arguments2 = new Bundle();
                arguments2.putParcelable("page_type_data", fragment.navigationApi.list.get(1));
                fragment.fragments.add(RecommendChildFragment2.newInstance(arguments2));
                fragment.pagerAdapter = new FragmentListPagerAdapter(fragment.getChildFragmentManager(), fragment.fragments);
                fragment.viewPager.setAdapter(fragment.pagerAdapter);
                fragment.indicatorNavigator = new CommonNavigator(fragment.getContext());
                fragment.indicatorNavigator.setAdapter(new NavigationIndicatorAdapter(this));
                fragment.indicator.setNavigator(fragment.indicatorNavigator);
                ViewPagerHelper.bind(fragment.indicator, fragment.viewPager);
            } else {
                // New entries grow navigationApi.list and fragments by the same count; for
                // example, three entries add three RecommendChildFragment pages.
                int size = api.list.size();
                fragment.navigationApi.list.addAll(api.list);
                for (int i = 0; i < size; i++) {
                    Bundle arguments2 = new Bundle();
                    arguments2.putParcelable("page_type_data", api.list.get(i));
                    fragment.fragments.add(RecommendChildFragment.newInstance(arguments2));
                }
                // This branch relies on an earlier reload result having created indicatorNavigator
                // and pagerAdapter.
                fragment.indicatorNavigator.notifyDataSetChanged();
                fragment.pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
