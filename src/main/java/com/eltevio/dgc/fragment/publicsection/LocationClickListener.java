/*
 * Uses the last stored latitude, longitude and address as the channel location, feeding them into
 * the fragment's own onActivityResult instead of opening a picker screen.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 点击频道位置：用当前定位到的位置（经纬度、地址）作为频道位置，交给 onActivityResult(88, 88) 填入
 */
class LocationClickListener implements View.OnClickListener {
    LocationClickListener(CreateChannelFragment fragment) {
        this.fragment = fragment;
    }

    final CreateChannelFragment fragment;

    @Override
    public void onClick(View v) {
        String lat = PrefsHelper.getInstance().getLatitude();
        String lng = PrefsHelper.getInstance().getLongitude();
        // Either coordinate missing means no location yet, so a toast is shown and nothing is
        // filled in.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            fragment.showToast("暂未获取到位置");
            return;
        }
        Intent data = new Intent();
        data.putExtra("address", PrefsHelper.getInstance().getAddress());
        data.putExtra("gps_lat", lat);
        data.putExtra("gps_lng", lng);
        // Calls onActivityResult directly with request and result code 88, so the fragment's
        // branch for that pair must read address, gps_lat and gps_lng.
        fragment.onActivityResult(88, 88, data);
    }
}
