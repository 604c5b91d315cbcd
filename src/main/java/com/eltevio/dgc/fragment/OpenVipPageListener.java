/*
 * Opens VipPageActivity with extra "open" set to 3, closes the hosting Activity and applies a
 * slide-in-from-right transition.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.VipPageActivity;

import selnotia.gamecommunity.R;

class OpenVipPageListener implements View.OnClickListener{
    final MembershipPageFragment page;

    OpenVipPageListener(MembershipPageFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), VipPageActivity.class);
        intent.putExtra("open", 3);
        page.startActivity(intent);
        page.getActivity().finish();
        // Called right after startActivity and finish so the custom animations replace the default
        // transition.
        page.getActivity().overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
    }
}
