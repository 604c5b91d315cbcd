/*
 * Wraps a list adapter so that a ListView shows it as a grid. Each row is a horizontal
 * LinearLayout of numColumns equal-width cells filled from the wrapped adapter, with invisible
 * cells filling out the last row. Changes in the wrapped adapter are relayed through a registered
 * observer.
 */
package com.waychel.tools.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 把一个列表 adapter 按列数拼成行，让 ListView 显示成网格
 * 每一行是横向 LinearLayout，格子等宽
 */
public class GridAdapter extends BaseAdapter {

    private final Context context;
    private final ListAdapter adapter;
    private final int numColumns;
    private final int spacing;

    /**
     * @param numColumns 列数
     * @param spacing    格子之间的间距（px）
     */
    public GridAdapter(Context context, ListAdapter adapter, int numColumns, int spacing) {
        this.context = context;
        this.adapter = adapter;
        this.numColumns = numColumns;
        this.spacing = spacing;
        // 原 adapter 数据变化时刷新
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items in 3 columns gives (7 + 2) / 3 = 3 rows.
        return (adapter.getCount() + numColumns - 1) / numColumns;
    }

    /**
     * @return 这一行的第一个条目
     */
    @Override
    public Object getItem(int position) {
        // With 3 columns, row 2 returns wrapped item 6.
        return adapter.getItem(position * numColumns);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A recycled row is reused only when it has exactly numColumns children; otherwise a fresh
        // row of invisible placeholders is built.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == numColumns) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < numColumns; i++) {
                // 空位，不可见的格子不会当作 convertView 交给原 adapter
                View empty = new View(context);
                empty.setVisibility(View.INVISIBLE);
                row.addView(empty);
            }
        }
        row.setPadding(0, 0, 0, spacing);
        for (int column = 0; column < numColumns; column++) {
            // Row 2 with 3 columns over 7 items covers indices 6, 7 and 8. Only index 6 is filled;
            // 7 and 8 are left blank.
            int index = position * numColumns + column;
            View oldCell = row.getChildAt(column);
            View cell;
            if (index < adapter.getCount()) {
                // Only a visible old cell is passed back as convertView, so placeholders and
                // blanked cells never reach the wrapped adapter.
                cell = adapter.getView(index, oldCell.getVisibility() == View.VISIBLE ? oldCell : null, row);
                cell.setVisibility(View.VISIBLE);
            } else {
                // 最后一行不满时留空位
                cell = oldCell;
                cell.setVisibility(View.INVISIBLE);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Width 0 with weight 1 splits the row evenly. Spacing goes before every column except
            // the first, and below the row through padding.
            lp.leftMargin = column == 0 ? 0 : spacing;
            cell.setLayoutParams(lp);
            // A new view from the wrapped adapter replaces the old child at the same column index.
            if (cell != oldCell) {
                row.removeViewAt(column);
                row.addView(cell, column);
            }
        }
        return row;
    }
}
