/*
 * Runnable that, when run, points the row's sub-reply list view at the reply's sub-reply adapter.
 */
package selnotia.lbbs;

final class DelayedAdapterBinder implements Runnable {
    final LbbsPostReplyInfo info;
    final PostReplyAdapter adapter;
    final PostReplyAdapter.ViewHolder holder;

    DelayedAdapterBinder(PostReplyAdapter postreplyadapter, PostReplyAdapter.ViewHolder viewholder, LbbsPostReplyInfo lbbspostreplyinfo) {
        this.adapter = postreplyadapter;
        holder= viewholder;
        info = lbbspostreplyinfo;
    }

    @Override
    public void run() {
        // info.subReplyAdapter is read when run() executes, not when the object is built, so a
        // later change to it is what gets set.
        holder.subReplyList.setAdapter(info.subReplyAdapter);
    }
}
