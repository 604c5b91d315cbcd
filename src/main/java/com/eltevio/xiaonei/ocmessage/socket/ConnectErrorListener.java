package com.eltevio.xiaonei.ocmessage.socket;

import android.util.Log;

import io.a.c.a_2.a_3;

final class ConnectErrorListener implements a_3 {


    @Override
    public void a(Object... args) {
        Log.e("Tag", "onConnectError");
    }
}
