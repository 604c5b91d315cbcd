/*
 * A base adapter whose SwipeManager tracks at most one open SwipeLayout by list position. Each row
 * must go through bindView or updateView, which tags the row's layout with its position and opens
 * or closes it to match. The layout callbacks onOpen and onClose then update the recorded
 * position.
 */
package com.eltevio.dgc.activity.message.swipe;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项可左滑的 Adapter：同一时间只打开一项，滑开另一项时先合上前一项。
 */
public abstract class SwipeAdapter extends BaseAdapter {

    protected final SwipeManager swipeManager = new SwipeManager();

    /**
     * @return 列表项里 {@link SwipeLayout} 的 id
     */
    public abstract int getSwipeLayoutId(int position);

    /**
     * 打开着的项的位置；没有打开的项时为 [-1]
     */
    public List<Integer> getOpenPositions() {
        List<Integer> positions = new ArrayList<>();
        // The list never has more than one entry, because only one item may be open.
        positions.add(swipeManager.openPosition);
        return positions;
    }

    /**
     * 记录打开的项，把列表项的 SwipeLayout 和位置对上
     */
    public class SwipeManager implements SwipeLayout.SwipeListener {
        int openPosition = -1;
        SwipeLayout openLayout;

        public void bindView(View itemView, int position) {
            updateView(itemView, position);
        }

        public void updateView(View itemView, int position) {
            SwipeLayout layout = (SwipeLayout) itemView.findViewById(getSwipeLayoutId(position));
            // The layout's own id is used as the tag key, and the stored position lets onOpen
            // learn which row opened.
            layout.setTag(layout.getId(), position);
            // The listener is cleared while the layout is synced. This way a recycled layout that
            // was open for an earlier row can close without onClose resetting openPosition for the
            // row that really is open.
            layout.setSwipeListener(null);
            if (position == openPosition) {
                layout.open();
                openLayout = layout;
            } else {
                layout.close();
            }
            layout.setSwipeListener(this);
        }

        public void closeItem(int position) {
            if (openPosition == position) {
                openPosition = -1;
                if (openLayout != null) {
                    openLayout.close();
                    openLayout = null;
                }
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // Opening a second row closes the first. That close calls onClose, which clears both
            // fields before they are set for the new row.
            if (openLayout != null && openLayout != layout) {
                openLayout.close();
            }
            openLayout = layout;
            openPosition = (Integer) layout.getTag(layout.getId());
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (openLayout == layout) {
                openLayout = null;
                openPosition = -1;
            }
        }
    }
}
