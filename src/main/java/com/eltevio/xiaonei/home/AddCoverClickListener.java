/*
 * Opens the photo picker from the step-two fragment's host activity to choose a cover image,
 * passing a head-image action flag and a localized title.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.photoselector.AddPhotosActivity;

import selnotia.gamecommunity.R;

class AddCoverClickListener implements View.OnClickListener {

    final CreateAppStepTwoFragment fragment;
    AddCoverClickListener(CreateAppStepTwoFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(fragment.getActivity(), AddPhotosActivity.class);
        i.putExtra("add_head_img_action", 0x01);
        i.putExtra("title_name", fragment.getString(R.string.w_add_photos_title_icon));
        // Started on the activity, so the result for request code 97 arrives in the activity's
        // onActivityResult rather than in this fragment's.
        fragment.getActivity().startActivityForResult(i, 97);
    }
}
