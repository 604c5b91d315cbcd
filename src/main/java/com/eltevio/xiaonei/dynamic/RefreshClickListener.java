/*
 * Click handler that clears the reply target, resets pageNumber to 1, then opens the comment area
 * for the post, passing its id as a string.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final DynamicDetailInfoActivity activity;

    RefreshClickListener(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replyTargetId = null;
        activity.pageNumber = 1;
        activity.commentArea.showComment(String.valueOf(activity.dynamicId));
    }
}
