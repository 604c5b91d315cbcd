package com.eltevio.dgc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eltevio.dgc.entity.ScrollTabsEntity;

import selnotia.gamecommunity.R;

import java.util.List;

public class UnreadDotTabsAdapter extends ScrollTabsAdapter {
    private ImageView readDotOne;
    private ImageView readDotTwo;

    public UnreadDotTabsAdapter(Context context, List<ScrollTabsEntity> tabList) {
        super(context, tabList);
    }

    @Override
    public View getTabView(int position) {
        View tabV = super.getTabView(position);
        if (position == 0) {
            readDotOne = (ImageView) tabV.findViewById(R.id.tabs_read_dot_iv);
        } else if (position == 1) {
            readDotTwo = (ImageView) tabV.findViewById(R.id.tabs_read_dot_iv);
        }
        return tabV;
    }

    public void setReadDotOneVisible(boolean visible) {
        if (readDotOne != null) {
            readDotOne.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setReadDotTwoVisible(boolean visible) {
        if (readDotTwo != null) {
            readDotTwo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
