/*
 * Supplies a placeholder home tab page that shows nothing.
 */
package com.eltevio.dgc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 首页分页中尚无内容的页面：占住分页的位置，显示空白页
 */
public class TabContentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds a new empty FrameLayout from the inflater's context instead of inflating a
        // layout; the returned view is attached by the fragment framework, not here.
        return new FrameLayout(inflater.getContext());
    }
}
