/*
 * Opens the photo picker to choose a channel icon; the fragment gets the chosen image back through
 * onActivityResult.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.photoselector.AddPhotosActivity;

import selnotia.gamecommunity.R;

/**
 * 点击频道图标：去选图，选好的图片在 onActivityResult(1, 79) 里上传
 */
class LogoClickListener implements View.OnClickListener {
    LogoClickListener(CreateChannelFragment fragment) {
        this.fragment = fragment;
    }

    final CreateChannelFragment fragment;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AddPhotosActivity.class);
        // Extras read by AddPhotosActivity: the action flag and the title shown on its screen.
        intent.putExtra("add_head_img_action", 1);
        intent.putExtra("title_name", fragment.getString(R.string.w_add_photos_title_icon));
        // Request code 1 is what the fragment's onActivityResult must match to pick up the result.
        fragment.startActivityForResult(intent, 1);
    }
}
