/*
 * Positive-button handler for the delete-friend dialog; it calls removeFriend on the activity held
 * by the DeleteFriendClickListener that created it.
 */
package com.eltevio.dgc.personal;

import android.view.View;

class DeleteFriendConfirmListener implements View.OnClickListener{
    final DeleteFriendClickListener deleteFriendClick;

    DeleteFriendConfirmListener(DeleteFriendClickListener deleteFriendClick) {
        this.deleteFriendClick = deleteFriendClick;
    }

    @Override
    public void onClick(View v) {
        deleteFriendClick.activity.removeFriend();
    }
}
