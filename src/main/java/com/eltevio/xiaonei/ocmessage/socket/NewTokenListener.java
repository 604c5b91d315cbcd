/*
 * Handles new_token socket events. It reads token, app_kind and uid from the event's JSON and
 * picks a type from the token's prefix. It creates a per-token table in the message-token or coin
 * table to match, and records the token in the token table.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import com.eltevio.dgc.entity.api.OCTokenJniApi;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.waychel.tools.log.Logger;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听new_token的消息
 * <p>
 * 把相应的token，type，app_kind，uid分别存储到相应的数据库中
 * type==1代表cwcid的token，type==2代表imid的token
 */

final class NewTokenListener implements Emitter.Listener {
    @Override
    public void call(Object... args) {
        //这里的args就是服务器返回的数据
        Logger.log("onNewToken==" + (args[0]));
        // The first argument must be a JSONObject. Any other type throws ClassCastException, which
        // the JSONException handler below does not catch.
        JSONObject jsonObject = (JSONObject) args[0];
        final OCTokenJniApi tokenJniApi = new OCTokenJniApi();
        try {
            tokenJniApi.setToken(jsonObject.getString("token"));
            tokenJniApi.setApp_kind(jsonObject.getString("app_kind"));
            tokenJniApi.setUid(jsonObject.getString("uid"));
            // The imid_ test runs first, so a token containing both prefixes is treated as type 2.
            if (jsonObject.getString("token").contains("imid_")) {
                tokenJniApi.setType(2);
                DatabaseManager.getInstance(SocketManager.appContext).getMessageTokenTable().createTable(tokenJniApi.getToken());
            } else if (jsonObject.getString("token").contains("cwcid_")) {
                tokenJniApi.setType(1);
                DatabaseManager.getInstance(SocketManager.appContext).getCoinTable().createTable(tokenJniApi.getToken());
            }
            // Runs for every parsed token. A token with neither prefix is still stored here, but
            // with no type set and no per-token table created.
            DatabaseManager.getInstance(SocketManager.appContext).getTokenTable().insertToken(tokenJniApi);
        } catch (JSONException e) {
            // All three fields are read before any database call, so a missing token, app_kind or
            // uid writes nothing.
            e.printStackTrace();
        }
    }
}
