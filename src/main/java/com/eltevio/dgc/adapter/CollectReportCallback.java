/*
 * Handles the server reply to a collect or report request for one post and records the outcome in
 * the helper's per-post flag map, keyed by post id. A successful reply creates the post's ActFlag
 * if it is absent and sets its collect or report bit. A failed reply or an ApiException only shows
 * a short toast. The map belongs to the helper, so later reads there see the change.
 */
package com.eltevio.dgc.adapter;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.ResultApi;

class CollectReportCallback extends ApiSubscriber {
            final PostActionHelper helper;
            final String postId;
            final int actionType;

            CollectReportCallback(PostActionHelper helper, String postId, int actionType) {
                this.helper = helper;
                this.postId = postId;
                this.actionType = actionType;
            }

            @Override
            public void onNext(Object obj)
            {
                // The payload is cast to ResultApi; any other type would throw ClassCastException.
                onActionResult((ResultApi)obj);
            }

            @Override
            protected void onError(ApiException apiException)
            {
                Toast.makeText(helper.context, apiException.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted()
            {
            }

            public void onActionResult(ResultApi resultApi)
            {
                // On a successful reply, an actionType other than 0 or 1 records nothing and shows
                // nothing.
                if(resultApi.isRet())
                {
                    // An existing flag is reused, so a post that was already praised keeps that
                    // bit when it is also collected or reported.
                    ActFlag actflag = (ActFlag)helper.flags.get(postId);
                    // 0 marks the post as collected, 1 as reported
                    if(actionType == 0)
                    {
                        if(actflag == null)
                            actflag = new ActFlag();
                        actflag.setPost_id(postId);
                        actflag.setCollect(true);
                        helper.flags.put(postId, actflag);
                    } else
                    if(actionType == 1)
                    {
                        if(actflag == null)
                            actflag = new ActFlag();
                        actflag.setPost_id(postId);
                        actflag.setReport(true);
                        helper.flags.put(postId, actflag);
                    }
                } else
                {
                    // A null server message would show as the word "null".
                    Toast.makeText(helper.context, (new StringBuilder()).append("").append(resultApi.getMsg()).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
