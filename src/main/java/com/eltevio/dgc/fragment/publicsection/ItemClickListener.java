/*
 * Click handler for one option of an ItemSelectView; what it does depends on the view's
 * multiChoose flag.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.view.View;

import java.util.List;

/**
 * 选项点击: 多选时切换该项, 单选时只选中该项
 */
class ItemClickListener implements View.OnClickListener {
    final ItemSelectView<?> view;
    final List<ItemSelectView.Option> items;
    final int index;

    ItemClickListener(ItemSelectView<?> view, List<ItemSelectView.Option> items, int index) {
        this.view = view;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (view.multiChoose) {
            // Multi-choice: flip only this option's checked flag and redraw the list, leaving the
            // other options as they are.
            items.get(index).checked = !items.get(index).checked;
            view.adapter.notifyDataSetChanged();
        } else {
            // Single choice: selectItem gets the list and index and decides which option ends up
            // checked.
            view.selectItem(items, index);
        }
    }
}
