/*
 * Click handler that opens the full channel list screen for the fragment's current navigation
 * type, which is sent as a Parcelable inside a nested bundle.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.main.channel.AllChannelListActivity;

class VipChannelListClickListener implements View.OnClickListener {
    final RecommendChildFragment2 fragment;

    VipChannelListClickListener(RecommendChildFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), AllChannelListActivity.class);
        Bundle bundle = new Bundle();
        // navigationType is stored under bundle_key inside a Bundle, and that Bundle is itself the
        // intent_key extra rather than a top-level value.
        bundle.putParcelable("bundle_key", fragment.navigationType);
        intent.putExtra("intent_key", bundle);
        v.getContext().startActivity(intent);
    }
}
