/*
 * Handles the server reply to HotPostsAdapter.deletePost. On success it removes the row at the
 * captured position and refreshes the list; on failure it shows the server message.
 */
package com.eltevio.dgc.adapter;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.entity.api.ResultApi;

class DeleteCallback  extends ApiSubscriber {
final int position;
final HotPostsAdapter adapter;
DeleteCallback(HotPostsAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
}

@Override
public void onNext(Object result) {
    handleResult((ResultApi) result);
}
@Override
protected void onError(ApiException ApiException) {
    Toast.makeText(adapter.context, ApiException.getMessage(), Toast.LENGTH_SHORT).show();
}
@Override
public void onCompleted() {

}
public void handleResult(ResultApi result){
    if (result.isRet()) {
        // The success message and the removal both run only when the adapter's context is a
        // ChannelMainActivity; under any other context a successful delete changes nothing on
        // screen.
        if (adapter.context instanceof ChannelMainActivity) {
            ChannelMainActivity activity = (ChannelMainActivity) adapter.context;
            activity.showMessage("删除成功");
            adapter.posts.remove(position);
            adapter.notifyDataSetChanged();
        }
    } else {
        Toast.makeText(adapter.context, result.getMsg() + "", Toast.LENGTH_SHORT).show();
    }

}
}
