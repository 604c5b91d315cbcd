/*
 * List-based section fragment that inflates fragment_section and wraps its XListView in an
 * XListViewWrapper. The wrapper is handed to BaseSectionFragment through setListView, while
 * getListView returns the raw list.
 */
package com.eltevio.xiaonei.home;

import android.view.View;
import android.widget.ListView;

import com.eltevio.xiaonei.widget.XListViewWrapper;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

@Deprecated
public class SectionListFragment extends BaseSectionFragment {

    private XListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_section;
    }

    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.section_list_view);
        // The wrapper is set before super.initView runs, so the base class's initView already has
        // it.
        setListView(new XListViewWrapper(listView));
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public ListView getListView() {
        return listView;
    }
}
