/*
 * Opens the comment flow when any list row below the header views is tapped. Taps on the headers
 * are ignored, since header positions come first in the list.
 */
package selnotia.lbbs;

import android.view.View;
import android.widget.AdapterView;

/**
 * 还没有回复时点列表：写评论
 */
class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final LbbsPostViewActivity activity;

    ReplyItemClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.listView.getHeaderViewsCount()) {
            activity.onCommentClick();
        }
    }
}
