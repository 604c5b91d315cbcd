package selnotia.lbbs;

/**
 * Runnable that, when run, hands the reply's current sub-reply adapter to the row's sub-reply list
 * view.
 */
final class ShortDelayedAdapterBinder implements Runnable {
    final LbbsPostReplyInfo info;
    final PostReplyAdapter adapter;
    final PostReplyAdapter.ViewHolder holder;

    ShortDelayedAdapterBinder(PostReplyAdapter postreplyadapter,PostReplyAdapter.ViewHolder viewholder, LbbsPostReplyInfo lbbspostreplyinfo) {
        this.adapter = postreplyadapter;
        this.holder = viewholder;
        this.info = lbbspostreplyinfo;
    }

    @Override
    public void run() {
        // Whatever info.subReplyAdapter holds at run time, null included, becomes the list's
        // adapter.
        holder.subReplyList.setAdapter(info.subReplyAdapter);
    }
}
