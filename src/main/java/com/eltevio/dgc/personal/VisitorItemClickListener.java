/*
 * Opens the profile of a tapped visitor: it reads the VisitorInfo at the tapped position from the
 * fragment's adapter and starts PersonalActivity with its uid under the "user_id" extra.
 */
package com.eltevio.dgc.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.VisitorInfo;

class VisitorItemClickListener implements AdapterView.OnItemClickListener {
	final VisitorListFragment fragment;

VisitorItemClickListener(VisitorListFragment fragment) {
    this.fragment = fragment;
}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VisitorInfo visitorInfo = (VisitorInfo) fragment.adapter.getItem(position);
        Intent intent = new Intent(view.getContext(), PersonalActivity.class);
        intent.putExtra("user_id", visitorInfo.getUid());
        fragment.startActivity(intent);
    }
}
