/*
 * Stores the tokens returned by the token sync request in the local database and prepares a
 * per-token table by prefix; failures show a toast. It uses SocketManager.appContext, so init must
 * have run first.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.widget.Toast;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.OCTokenApi;
import com.eltevio.dgc.entity.api.OCTokenJniApi;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.waychel.tools.log.Logger;

final class TokenSyncCallback extends ApiSubscriber<OCTokenApi> {

    @Override
    public void onNext(OCTokenApi ocTokenApi) {
        syncTokens(ocTokenApi);
    }

    @Override
    protected void onError(ApiException ex) {
        Toast.makeText(SocketManager.appContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }

    public void syncTokens(OCTokenApi ocTokenApi) {
        // A false ret shows the server message and saves nothing.
        if (!ocTokenApi.isRet()) {
            Toast.makeText(SocketManager.appContext, ocTokenApi.msg, Toast.LENGTH_SHORT).show();
        } else {
            // 保存token

            for (OCTokenJniApi api : ocTokenApi.getList()) {
                // The existence check keeps a repeated sync from inserting the same token twice.
                boolean isExist = DatabaseManager.getInstance(SocketManager.appContext).getTokenTable().hasToken(api.getToken());

                Logger.debug("isExist==" + isExist);
                if (!isExist) {
                    DatabaseManager.getInstance(SocketManager.appContext).getTokenTable().insertToken(api);
                }
                // Table creation runs on every sync whether or not the token was new; the cwcid_
                // test comes first, so a token containing both markers gets only a coin table, and
                // tokens with neither get no extra table.
                if(api.getToken().contains("cwcid_")){
                    DatabaseManager.getInstance(SocketManager.appContext).getCoinTable().createTable(api.getToken());

                } else if (api.getToken().contains("imid_")){
                    DatabaseManager.getInstance(SocketManager.appContext).getMessageTokenTable().createTable(api.getToken());
                }

            }


        }
    }


}
