/*
 * Reacts to publish events by comparing the height the server reports for a token with what is
 * stored locally. When they differ, it emits a synchronize request over the shared socket for the
 * range that is missing. cwcid_ tokens are checked against the coin table and imid_ tokens against
 * the message-token table, and both branches follow the same steps. A token with neither prefix is
 * ignored.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import com.eltevio.dgc.entity.api.OCCoinSynchronizeTokenJniApi;
import com.eltevio.dgc.entity.api.OCMessageSynchronizeTokenJniApi;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.waychel.tools.log.Logger;

import java.util.ArrayList;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听publish消息
 * <p>
 * 判断给过来的token高度如果在数据库找不到则发送synchronize解析的消息，
 * 如果能在数据库找到则检查的高度与服务器返回的值做对比，判断是否相等，
 * 前者继续发送synchronize消息来解析区块链信息，而后者就pass掉此次的步骤
 * <p>
 */

final class PublishListener implements Emitter.Listener {
    @Override
    public void call(Object... args) {
        //这里的args就是服务器返回的数据
        Logger.log("onPublish==" + (args[0]));
        JSONObject jsonObject = (JSONObject) args[0];
        // A new object is built for each event, so an emitted request carries only this event's
        // token and range.
        JSONObject data = new JSONObject();
        try {
            // The cwcid_ test comes first, so a token containing both prefixes is handled as a
            // coin token.
            if (jsonObject.getString("token").contains("cwcid_")) {
                ArrayList<OCCoinSynchronizeTokenJniApi> list = DatabaseManager.getInstance(SocketManager.appContext).getCoinTable().queryCoins(jsonObject.getString("token"));
                // A null result from the query sends nothing.
                if (list != null) {
                    if (list.size() == 0) {
                        Logger.log("该token没有数据");
                        data.put("token", jsonObject.getString("token"));
                        // With no stored rows, the whole chain is requested from height 1 up to
                        // the reported height. For example, a reported height of 15 gives begin 1
                        // and end 15.
                        data.put("begin_height", 1);
                        data.put("end_height", jsonObject.getInt("height"));
                        SocketManager.getSocket().emit("synchronize", data);
                    } else {
                        // Equal heights mean nothing is sent. The height of the first row returned
                        // is taken as the local height.
                        if (jsonObject.getInt("height") != list.get(0).getHeight()) {
                            data.put("token", jsonObject.getString("token"));
                            // The range starts just after the stored height: a stored 10 and a
                            // reported 15 request heights 11 through 15.
                            data.put("begin_height", list.get(0).getHeight() + 1);
                            data.put("end_height", jsonObject.getInt("height"));
                            SocketManager.getSocket().emit("synchronize", data);
                        }
                    }
                }
            } else if (jsonObject.getString("token").contains("imid_")) {
                // Same steps as the coin branch, run against the message-token table.
                ArrayList<OCMessageSynchronizeTokenJniApi> list = DatabaseManager.getInstance(SocketManager.appContext).getMessageTokenTable().queryTokens(jsonObject.getString("token"));
                if (list != null) {
                    if (list.size() == 0) {
                        Logger.log("该token没有数据");
                        data.put("token", jsonObject.getString("token"));
                        data.put("begin_height", 1);
                        data.put("end_height", jsonObject.getInt("height"));
                        SocketManager.getSocket().emit("synchronize", data);
                    } else {
                        if (jsonObject.getInt("height") != list.get(0).getHeight()) {
                            data.put("token", jsonObject.getString("token"));
                            data.put("begin_height", list.get(0).getHeight() + 1);
                            data.put("end_height", jsonObject.getInt("height"));
                            SocketManager.getSocket().emit("synchronize", data);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A missing token or height field ends handling. If this happens partway through
            // building the request, emit is never reached and nothing is sent.
            e.printStackTrace();
        }
    }
}
