/*
 * Handles the ResultApi returned by a request that sets or clears a mark on a post or channel. On
 * success it shows a set or cancel message and tells the hosting screen to update. On failure it
 * shows the server's message. type picks which pair of messages to use, and flag tells whether the
 * mark was set or removed.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.channel.main.ChannelMainActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;
import selnotia.lbbs.LbbsPostViewActivity;

final class TopStateCallback extends ApiSubscriber {
        final Context context;
        final int type;
        final boolean flag;

        TopStateCallback(Context context, int type, boolean flag) {
            this.context = context;
            this.type = type;
            this.flag = flag;
        }

        @Override
        public void onNext(Object obj) {
            // Each emitted value is cast to ResultApi; a value of any other type throws
            // ClassCastException here.
            onStateResult((ResultApi) obj);
        }

        @Override
        protected void onError(ApiException apiException) {
            // Request errors show the exception's message; onStateResult is not reached in this
            // case.
            Toast.makeText(this.context, apiException.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCompleted() {
        }

        /**
         * Types 1, 2 and 4 each have their own set and cancel messages; any other type uses the
         * generic success message.
         */
        public void onStateResult(ResultApi resultApi) {
            if (resultApi.isRet()) {
                if (this.type == 1) {
                    BaseFragmentActivity.showToast(this.context, this.flag ? this.context.getString(R.string.xn_top_success_toast) : this.context.getString(R.string.xn_cancel_top_success_toast));
                } else if (this.type == 2) {
                    BaseFragmentActivity.showToast(this.context, this.flag ? this.context.getString(R.string.xn_set_essence) : this.context.getString(R.string.xn_cancel_essence));
                } else if (this.type == 4) {
                    BaseFragmentActivity.showToast(this.context, this.flag ? this.context.getString(R.string.xn_set_hot) : this.context.getString(R.string.xn_cancel_hot));
                } else {
                    BaseFragmentActivity.showToast(this.context, this.flag ? this.context.getString(R.string.xn_successful_operation) : this.context.getString(R.string.xn_successful_operation));
                }
                // Only these two host types are updated, so for any other context the toast is the
                // only effect. The channel screen calls refresh, while the post screen receives
                // the same flag and type.
                if (this.context instanceof ChannelMainActivity) {
                    ((ChannelMainActivity) this.context).refresh();
                } else if (this.context instanceof LbbsPostViewActivity) {
                    ((LbbsPostViewActivity) this.context).updateFlag(this.flag, this.type);
                }
            } else {
                // Concatenation gives Toast a String even when the message is null.
                Toast.makeText(this.context, "" + resultApi.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
