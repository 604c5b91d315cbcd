/*
 * Click handler that opens the VIP page with open set to 1, unless the fragment first sends the
 * user to log in.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.VipPageActivity;

class VipPageClickListener implements View.OnClickListener {
    final RecommendChildFragment2 fragment;

    VipPageClickListener(RecommendChildFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A true result from navigateToLoginIfNeeded means the login path was taken, so the VIP
        // page is not opened.
        if (!fragment.navigateToLoginIfNeeded(new Intent())) {
            Intent intent = new Intent(v.getContext(), VipPageActivity.class);
            intent.putExtra("open", 1);
            v.getContext().startActivity(intent);
        }
    }
}
