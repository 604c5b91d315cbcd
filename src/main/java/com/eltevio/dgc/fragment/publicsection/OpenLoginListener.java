/*
 * Click handler that starts LoginActivity from the context of the CreateChannelFragment it was
 * built with, without waiting for a result.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

class OpenLoginListener implements View.OnClickListener {
    OpenLoginListener(CreateChannelFragment fragment) {
        this.fragment = fragment;
    }

    final CreateChannelFragment fragment;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
