/*
 * Opens CreateSectionActivity on click, passing "from" as 0 and "kindType" as the owning
 * fragment's kind run through that fragment's parseIntArray.
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.view.View;

import com.eltevio.xiaonei.activity.CreateSectionActivity;

class CreateSectionClickListener2 implements View.OnClickListener {
    final ChannelListFragment2 fragment;

    CreateSectionClickListener2(ChannelListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), CreateSectionActivity.class);
        intent.putExtra("from", 0);
        // The fragment's kind is read at click time, so later changes to that field are picked up.
        intent.putExtra("kindType", fragment.parseIntArray(fragment.kind));
        v.getContext().startActivity(intent);
    }
}
