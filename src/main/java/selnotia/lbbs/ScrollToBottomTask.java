/*
 * Runnable that first selects past the last row of activity.listView, then selects the row after
 * whichever row is now first visible.
 */
package selnotia.lbbs;

class ScrollToBottomTask implements Runnable {
    final LbbsPostViewActivity activity;
    ScrollToBottomTask(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getCount());
        activity.listView.setSelection(activity.listView.getFirstVisiblePosition() + 1);
    }
}
