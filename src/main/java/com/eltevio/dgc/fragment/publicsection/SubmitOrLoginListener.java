/*
 * Click handler for CreateChannelFragment that sends users without a saved account to
 * LoginActivity and otherwise submits the channel.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

class SubmitOrLoginListener implements View.OnClickListener {
    SubmitOrLoginListener(CreateChannelFragment fragment) {
        this.fragment = fragment;
    }

    final CreateChannelFragment fragment;

    @Override
    public void onClick(View v) {
        // A null or empty savedAccount counts as not logged in, so the login screen opens instead
        // of the submit.
        if (fragment.savedAccount == null || fragment.savedAccount.length() <= 0) {
            Intent intent = new Intent();
            intent.setClass(fragment.getContext(), LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            fragment.submitChannel();
        }
    }
}
