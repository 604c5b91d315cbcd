package com.waychel.tools.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void itemsAreLaidOutInRowsAndTheLastRowKeepsEmptySlots() {
        ArrayAdapter<String> items = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b", "c", "d")));
        // 3 columns with a margin of 4. Four items give ceil(4 / 3) = 2 rows, and getItem(1) is
        // the first item of row 1, "d".
        GridAdapter grid = new GridAdapter(context, items, 3, 4);
        assertEquals(2, grid.getCount());
        assertEquals("d", grid.getItem(1));

        LinearLayout row = (LinearLayout) grid.getView(1, null, new LinearLayout(context));
        assertEquals(3, row.getChildCount());
        assertEquals("d", ((TextView) row.getChildAt(0)).getText().toString());
        // Unfilled slots stay in the row as INVISIBLE instead of being removed.
        assertEquals(View.INVISIBLE, row.getChildAt(1).getVisibility());
        // Slots after the first get the margin as leftMargin.
        assertEquals(4, ((LinearLayout.LayoutParams) row.getChildAt(1).getLayoutParams()).leftMargin);

        // 原 adapter 增加数据：行数跟着变，复用的行把空位填上
        items.add("e");
        // Five items still fit in 2 rows; seven need 3.
        assertEquals(2, grid.getCount());
        // Passing the old row as convertView reuses it, and the new item fills its empty slot.
        LinearLayout reused = (LinearLayout) grid.getView(1, row, new LinearLayout(context));
        assertSame(row, reused);
        assertEquals("e", ((TextView) reused.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, reused.getChildAt(1).getVisibility());
        items.add("f");
        items.add("g");
        assertEquals(3, grid.getCount());
    }
}
