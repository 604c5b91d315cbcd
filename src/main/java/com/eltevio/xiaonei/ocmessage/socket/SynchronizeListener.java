/*
 * Handles synchronize responses. For each block entry in the event's list, it builds a record and
 * inserts it under the event's token: into the coin table for cwcid_ tokens, or into the
 * message-token table for imid_ tokens. Message entries are also passed to
 * SocketManager.subscribeByTokens, together with their sender and receiver tokens, text, time,
 * code, height and encrypt key. How many entries are read comes from the event's height range, not
 * from the length of the list.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import com.eltevio.dgc.entity.api.OCCoinSynchronizeTokenJniApi;
import com.eltevio.dgc.entity.api.OCMessageSynchronizeTokenJniApi;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.waychel.tools.log.Logger;

import io.socket.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听synchronize消息
 * <p>
 * 把服务器返回过来的区块链的数据做解析，cwcid的数据存到cwcid链表中，而imid的数据则存在imid链表中
 */

final class SynchronizeListener implements Emitter.Listener {
    @Override
    public void call(Object... args) {
        //这里的args就是服务器返回的数据
        Logger.log("onSynchronize==" + (args[0]));
        JSONObject synchronize = (JSONObject) args[0];
        try {
            JSONArray list = synchronize.getJSONArray("list");
            // size is end minus begin, and the loops run up to index size inclusive. So begin 11
            // and end 15 give size 4 and read entries 0 to 4, five in all; the list must hold at
            // least that many.
            int size = synchronize.getInt("end_height") - synchronize.getInt("begin_height");
            if (synchronize.getString("token").contains("cwcid_")) {
                for (int i = 0; i <= size; i++) {
                    try {
                        // An index past the end of the list, or a missing field in an entry,
                        // throws JSONException. This is caught just below and stops the loop, and
                        // entries already inserted stay.
                        JSONObject data = (JSONObject) list.get(i);
                        OCCoinSynchronizeTokenJniApi synchronizeTokenJniApi = new OCCoinSynchronizeTokenJniApi();
                        synchronizeTokenJniApi.setToken(data.getString("token"));
                        synchronizeTokenJniApi.setHeight(data.getInt("height"));//区块高度
                        synchronizeTokenJniApi.setTx_id(data.getString("tx_id"));//交易hash
                        synchronizeTokenJniApi.setOperate(data.getString("operate"));//交易类型
                        synchronizeTokenJniApi.setCreate_time(data.getString("create_time"));//交易时间
                        synchronizeTokenJniApi.setCreate_time_i(data.getLong("create_time_i"));
                        synchronizeTokenJniApi.setToken_a(data.getString("token_a"));//交易发起方地址
                        synchronizeTokenJniApi.setToken_b(data.getString("token_b"));//交易给到方地址
                        synchronizeTokenJniApi.setTx_height(data.getInt("tx_height"));//交易发生区块高度
                        synchronizeTokenJniApi.setCode(data.getInt("code"));
                        synchronizeTokenJniApi.setPay_money(data.getInt("pay_money"));
                        synchronizeTokenJniApi.setInit_money(data.getInt("init_money"));
                        synchronizeTokenJniApi.setSurplus_money(data.getInt("surplus_money"));//剩余的cwc币数量
                        synchronizeTokenJniApi.setMessage(data.getString("message"));
                        synchronizeTokenJniApi.setSignature(data.getString("signature"));
                        synchronizeTokenJniApi.setPublic_key(data.getString("public_key"));
                        // Stored under the event's top-level token, not under the entry's own
                        // token field.
                        DatabaseManager.getInstance(SocketManager.appContext).getCoinTable().insertCoin(synchronize.getString("token"), synchronizeTokenJniApi);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Breaking instead of continuing means one bad entry drops every entry
                        // after it as well.
                        break;
                    }
                }
            } else if (synchronize.getString("token").contains("imid_")) {
                // Unlike the coin loop, there is no catch per entry here. A JSONException in any
                // entry jumps to the outer handler and ends the loop.
                for (int i = 0; i <= size; i++) {
                    JSONObject data = (JSONObject) list.get(i);
                    OCMessageSynchronizeTokenJniApi synchronizeTokenJniApi = new OCMessageSynchronizeTokenJniApi();
                    synchronizeTokenJniApi.setToken(data.getString("token"));
                    synchronizeTokenJniApi.setHeight(data.getInt("height"));//区块高度
                    synchronizeTokenJniApi.setTx_id(data.getString("tx_id"));//交易hash
                    synchronizeTokenJniApi.setOperate(data.getString("operate"));//交易类型
                    synchronizeTokenJniApi.setCreate_time(data.getString("create_time"));//交易时间
                    synchronizeTokenJniApi.setCreate_time_i(data.getLong("create_time_i"));
                    synchronizeTokenJniApi.setToken_a(data.getString("token_a"));//交易发起方地址
                    synchronizeTokenJniApi.setToken_b(data.getString("token_b"));//交易给到方地址
                    synchronizeTokenJniApi.setTx_height(data.getInt("tx_height"));//交易发生区块高度
                    synchronizeTokenJniApi.setCode(data.getInt("code"));
                    synchronizeTokenJniApi.setMessage(data.getString("message"));
                    synchronizeTokenJniApi.setEncrypt_key(data.getString("encrypt_key"));
                    synchronizeTokenJniApi.setSignature(data.getString("signature"));
                    synchronizeTokenJniApi.setPublic_key(data.getString("public_key"));
                    DatabaseManager.getInstance(SocketManager.appContext).getMessageTokenTable().insertToken(synchronize.getString("token"), synchronizeTokenJniApi);
                    // The arguments are read again from the entry, not taken from the record just
                    // built. Any entry that reaches this call has already been inserted above.
                    SocketManager.subscribeByTokens(data.getString("token_a"), data.getString("token_b"), data.getString("message"), data.getLong("create_time_i"), data.getInt("code"), data.getInt("height"), data.getString("encrypt_key"));
                }
            }
        } catch (JSONException e) {
            // A missing list, begin_height, end_height or token field, or a bad imid_ entry, ends
            // handling here and nothing more is inserted.
            e.printStackTrace();
        }
    }
}
