/*
 * Applies the server reply to a praise toggle on one list row. The caller captures the post's flag
 * and praise count beforehand. On success, this class either undoes or records the praise,
 * rewrites the row's label and stores the new count in the helper's post list as a string. A
 * failure only shows a toast.
 */
package com.eltevio.dgc.adapter;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class PraiseCallback extends ApiSubscriber {
            final PostActionHelper helper;
            final ActFlag flag;
            /**
             * The row whose praise label is rewritten in place when a successful reply arrives.
             */
            final PostActionHelper.PraiseViewHolder holder;
            /**
             * The count captured before the request. The new count is derived from it and is not
             * read again from the post.
             */
            final int praiseNum;
            final int position;
            final String postId;

            PraiseCallback(PostActionHelper helper, ActFlag flag, String postId, PostActionHelper.PraiseViewHolder holder, int praiseNum, int position) {
                this.helper = helper;
                this.flag = flag;
                this.postId = postId;
                this.holder = holder;
                this.praiseNum = praiseNum;
                this.position = position;
            }

            @Override
            public void onNext(Object obj)
            {
                onPraiseResult((ResultApi)obj);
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

            public void onPraiseResult(ResultApi resultApi)
            {
                if(resultApi.isRet())
                {
                    // A flag that is already praised is treated as an unpraise: praiseNum 5
                    // becomes 4 in both the label and the post. Removing the whole map entry also
                    // drops any collect or report bit stored for that post.
                    if(flag != null && flag.isPraise())
                    {
                        helper.flags.remove(postId);
                        holder.praiseText.setText((new StringBuilder()).append(holder.praiseText.getResources().getString(R.string.oc_un_zan)).append(praiseNum - 1).toString());
                        ((PostsSimpleInfo)helper.posts.get(position)).setPraise_num((new StringBuilder()).append("").append(praiseNum - 1).toString());
                    } else
                    {
                        // Here the flag is fetched from the map again rather than taken from the
                        // captured one, and an existing entry keeps its other bits. For example,
                        // praiseNum 5 becomes 6.
                        ActFlag actflag1 = (ActFlag)helper.flags.get(postId);
                        if(actflag1 == null)
                        {
                            actflag1 = new ActFlag();
                            actflag1.setPost_id(postId);
                        }
                        actflag1.setPraise(true);
                        helper.flags.put(postId, actflag1);
                        holder.praiseText.setText((new StringBuilder()).append(holder.praiseText.getResources().getString(R.string.oc_un_zan)).append(praiseNum + 1).toString());
                        ((PostsSimpleInfo)helper.posts.get(position)).setPraise_num((new StringBuilder()).append("").append(praiseNum + 1).toString());
                    }
                } else
                {
                    // A null server message would show as the word "null".
                    Toast.makeText(helper.context, (new StringBuilder()).append("").append(resultApi.getMsg()).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
