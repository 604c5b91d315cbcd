/*
 * Runs on each socket connect: it gathers tokens saved in the local token table and emits them as
 * one JSON array with the "subscribe" event. Which tokens are gathered depends on a branch: one
 * path walks the stored association list and collects tokens for each created association's uid,
 * the other collects tokens stored under the device's SUdid. It reads SocketManager.appContext and
 * the socket, so SocketManager.init must have run.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.util.Log;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.OCCAssociationsApi;
import com.eltevio.dgc.entity.api.OCTokenJniApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.waychel.tools.log.Logger;

import io.socket.emitter.Emitter;

import java.util.ArrayList;

import org.json.JSONArray;

final class ConnectListener implements Emitter.Listener {

    @Override
    public void call(Object... args) {
        Log.e("Tag", "connect");
        // 订阅数据库中保存的token

        JSONArray jsonArray = new JSONArray();
        if ("gamecommunity".equals("open")
                || "gamecommunity".equals("xiaoqiao")) {
            String shequnmdjString = PrefsHelper.getInstance().getShequnList();
            OCCAssociationsApi qunZhuApis = new Gson().fromJson(shequnmdjString, OCCAssociationsApi.class);
            for (OCCAssociationsApi.CreatedAssociation qunZhuApi : qunZhuApis.getCreate_list()) {
                // 根据uid查数据库
                ArrayList<OCTokenJniApi> ocTokenJniApis = DatabaseManager.getInstance(SocketManager.appContext).getTokenTable().queryTokensByUid(qunZhuApi.getUid());
                for (OCTokenJniApi ocTokenJniApi : ocTokenJniApis) {
                    jsonArray.put(ocTokenJniApi.getToken());
                    Logger.debug("uid==" + ocTokenJniApi.getUid());
                }
            }
        } else {
            Logger.debug("sudid==" + PrefsHelper.getInstance().getSUdid());
            ArrayList<OCTokenJniApi> ocTokenJniApis = DatabaseManager.getInstance(SocketManager.appContext).getTokenTable().queryTokensByUid(PrefsHelper.getInstance().getSUdid());
            Logger.debug("ocTokenJniApis==" + ocTokenJniApis.size());
            for (OCTokenJniApi ocTokenJniApi : ocTokenJniApis) {
                jsonArray.put(ocTokenJniApi.getToken());
                Logger.debug("uid==" + ocTokenJniApi.getUid());
            }
        }


        // The array is emitted even when empty, so a connect with no saved tokens still sends
        // "subscribe" with an empty list.
        SocketManager.getSocket().emit("subscribe", jsonArray);
        Logger.debug("");
    }
}
