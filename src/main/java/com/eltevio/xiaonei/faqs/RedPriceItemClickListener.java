/*
 * Handles a pick in the amount grid: it restores the previous cell's look, highlights the tapped
 * cell, and stores the amount for that position in the activity's selectedIndex.
 */
package com.eltevio.xiaonei.faqs;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import selnotia.gamecommunity.R;

class RedPriceItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Last highlighted cell, null until the first pick; it lets the next pick undo the old
     * highlight.
     */
    TextView lastSelected;
    final RedPriceDialogBinder binder;

    RedPriceItemClickListener(RedPriceDialogBinder redPriceDialogBinder) {
        this.binder = redPriceDialogBinder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.lastSelected != null) {
            this.lastSelected.setTextColor(Color.parseColor("#333333"));
            this.lastSelected.setBackgroundResource(R.drawable.red_4_radius_stroke_shape);
        }
        ((TextView) view).setTextColor(-1);
        ((TextView) view).setBackgroundColor(Color.parseColor("#DF3C3C"));
        // Positions 0 to 5 map to amounts 1, 2, 5, 8, 10 and 20; a higher position still moves the
        // highlight but leaves selectedIndex at its previous value.
        switch (i) {
            case 0:
                this.binder.activity.selectedIndex = 1;
                break;
            case 1:
                this.binder.activity.selectedIndex = 2;
                break;
            case 2:
                this.binder.activity.selectedIndex = 5;
                break;
            case 3:
                this.binder.activity.selectedIndex = 8;
                break;
            case 4:
                this.binder.activity.selectedIndex = 10;
                break;
            case 5:
                this.binder.activity.selectedIndex = 20;
                break;
        }
        this.lastSelected = (TextView) view;
    }
}
