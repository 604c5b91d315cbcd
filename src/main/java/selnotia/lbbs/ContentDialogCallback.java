/*
 * When the content dialog reports it is done, reloads the whole post page through the activity of
 * the owning menu listener. The result type is ignored.
 */
package selnotia.lbbs;

import com.eltevio.xiaonei.widget.content.ContentDialog;

/**
 * 帖子移动到其它频道后刷新详情
 */
class ContentDialogCallback implements ContentDialog.Callback {
    final PostMenuListener listener;

    ContentDialogCallback(PostMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDone(int type) {
        listener.activity.refreshAll();
    }
}
