/*
 * Receives the reply to a collect or report request from HotPostsAdapter.collectOrReport. On
 * success it records the result in the adapter's flagMap, keyed by post id, so later menus and
 * repeat requests see the post as already collected or reported. On failure it shows a Toast.
 */
package com.eltevio.dgc.adapter;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.ResultApi;

class CollectCallback  extends ApiSubscriber {
final String postId;
final int action;
final HotPostsAdapter adapter;

CollectCallback(HotPostsAdapter adapter, String postId, int action) {
    this.adapter = adapter;
    this.postId = postId;
    this.action = action;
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
    // Action 0 marks the post collected and action 1 marks it reported. An existing ActFlag is
    // updated in place, so the other flag is kept, and any other action leaves the map untouched.
    if (result.isRet()) {
        ActFlag ef = adapter.flagMap.get(postId);
        if (action == 0) {
            if (ef == null) {
                ef = new ActFlag();
            }
            ef.setPost_id(postId);
            ef.setCollect(true);
            adapter.flagMap.put(postId, ef);
        } else if (action == 1) {

            if (ef == null) {
                ef = new ActFlag();
            }
            ef.setPost_id(postId);
            ef.setReport(true);
            adapter.flagMap.put(postId, ef);
        }
    } else {
        Toast.makeText(adapter.context, result.getMsg() + "", Toast.LENGTH_SHORT).show();
    }

}
}
