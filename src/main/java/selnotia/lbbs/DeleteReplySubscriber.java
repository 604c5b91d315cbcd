package selnotia.lbbs;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

/**
 * Handles the server result of deleting one reply. On success it drops that reply from the
 * adapter's list and refreshes the view. On a refused delete or an error it shows a toast instead.
 */
class DeleteReplySubscriber extends ApiSubscriber {
    final LbbsPostReplyInfo info;
    final PostReplyAdapter adapter;

    DeleteReplySubscriber(PostReplyAdapter postreplyadapter, LbbsPostReplyInfo lbbspostreplyinfo) {
        this.adapter = postreplyadapter;
        this.info = lbbspostreplyinfo;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Object result) {
        // Expects a ResultApi; any other result type throws ClassCastException here.
        handleDeleteResult((ResultApi) result);
    }

    @Override
    protected void onError(ApiException apiException) {
        Toast.makeText(adapter.context, apiException.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void handleDeleteResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.oc_posts_details_delete_success), Toast.LENGTH_SHORT).show();
            // remove matches by equals and drops only the first match; notifyDataSetChanged must
            // follow or the list keeps drawing the removed row.
            adapter.repliesList.remove(this.info);
            adapter.notifyDataSetChanged();
        } else {
            // Only the refused path clears the adapter's delete lock, letting another delete be
            // tried.
            adapter.delReplyLock = false;
            Toast.makeText(adapter.context, adapter.context.getString(R.string.oc_posts_details_delete_fail) + resultApi.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
