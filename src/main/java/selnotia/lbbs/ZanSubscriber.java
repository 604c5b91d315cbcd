package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.DrawableUtil2;

import selnotia.gamecommunity.R;

/**
 * Applies the server result of toggling a like on one reply. On success it picks the direction
 * from cached state, flips the reply's liked flag and count, and stores the reply in the adapter's
 * repliesMap by reply id. It then redraws the row's icon and count. A refused toggle or an error
 * shows a toast.
 */
class ZanSubscriber extends ApiSubscriber {
    final LbbsPostReplyInfo info;
    final PostReplyAdapter adapter;
    final PostReplyAdapter.ViewHolder holder;

    ZanSubscriber(PostReplyAdapter postreplyadapter, LbbsPostReplyInfo lbbspostreplyinfo, PostReplyAdapter.ViewHolder expagerviewholder) {
        this.adapter = postreplyadapter;
        this.info = lbbspostreplyinfo;
        holder = expagerviewholder;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Object result) {
        handleZanResult((ResultApi) result);
    }

    @Override
    protected void onError(ApiException apiException) {
        Toast.makeText(adapter.context, apiException.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void handleZanResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            boolean flag;
            // A repliesMap entry outranks the info's own flag, because earlier toggles store their
            // result there; info.zanned decides only for replies not yet in the map.
            if (adapter.repliesMap.get(info.replyId) != null) {
                if (!adapter.repliesMap.get(info.replyId).zanned)
                    flag = true;
                else
                    flag = false;
            } else if (!info.zanned) {
                flag = true;
            } else {
                flag = false;
            }
            // flag true means the reply was not liked, so this result is a like; false means it is
            // an unlike.
            if (flag) {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.oc_zan), Toast.LENGTH_SHORT).show();
                info.zanned = true;
                // Example: a reply not liked with zanCount 5 becomes liked with 6, and the else
                // branch turns liked 6 back into 5.
                info.zanCount = 1 + info.zanCount;
                // Storing the updated info makes the next toggle on this reply read the new state.
                adapter.repliesMap.put(info.replyId, info);
                holder.zanIcon.setBackgroundResource(R.drawable.oc_posts_zan2_ico);
                holder.zanIcon.setBackgroundDrawable(DrawableUtil2.getDrawable("oc_posts_zan2_ico"));
                // Appending "" passes text; an int passed alone to setText would be taken as a
                // resource id.
                holder.zanCount.setText(info.zanCount + "");
            } else {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.oc_posts_details_zan_cancel_toast), Toast.LENGTH_SHORT).show();
                info.zanned = false;
                info.zanCount = -1 + info.zanCount;
                adapter.repliesMap.put(info.replyId, info);
                holder.zanIcon.setBackgroundResource(R.drawable.post_details_z1);
                holder.zanCount.setText(info.zanCount + "");
            }
        } else {
            // With "" appended, a null message shows as the text "null".
            Toast.makeText(adapter.context, resultApi.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }
}
