/*
 * Item click handler for the category list in ChannelListFragment: it resets paging to the first
 * page, marks the tapped row as selected and loads channels for that category's class id.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.event.ChannelClassInfo;

import java.util.List;

/**
 * 点击左侧的频道分类：选中该分类，从第一页重新加载该分类的频道
 */
class ChannelClassClickListener implements AdapterView.OnItemClickListener {
    /**
     * classes must follow the adapter's row order, because position indexes it directly.
     */
    ChannelClassClickListener(ChannelListFragment fragment, List<ChannelClassInfo> classes) {
        this.fragment = fragment;
        this.classes = classes;
    }

    final ChannelListFragment fragment;
    final List<ChannelClassInfo> classes;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.classIndex = position;
        fragment.page = 0;
        fragment.isFirstPage = true;
        fragment.channelClassAdapter.setSelectedPosition(position);
        fragment.channelClassAdapter.notifyDataSetInvalidated();
        fragment.selectClass(classes.get(position).getClass_id());
    }
}
