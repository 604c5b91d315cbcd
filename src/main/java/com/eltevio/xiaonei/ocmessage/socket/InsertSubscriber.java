/*
 * Takes the API response for one MessageSubscriber and decrypts its payload with AesCipher. It
 * fills that owner's OcMessage from the resulting JSON, stores the message in the message table
 * and then posts an EmptyEntity on EventBus. It works on the same OcMessage instance that its
 * owner holds and does not build one of its own.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import com.eltevio.xiaonei.common.AesCipher;
import com.eltevio.xiaonei.occoin.db.DatabaseManager;
import com.eltevio.xiaonei.ocmessage.entity.AssociationStatusApi;
import com.eltevio.xiaonei.ocmessage.entity.EmptyEntity;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;

class InsertSubscriber extends Subscriber {
    /**
     * The MessageSubscriber whose message object is filled in and inserted. It is set once, in the
     * constructor.
     */
    final MessageSubscriber owner;

    InsertSubscriber(MessageSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object o) {
        AssociationStatusApi associationStatusApi = (AssociationStatusApi) o;
        handleResponse(associationStatusApi);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.log(e.getMessage());
    }

    // 解密消息内容，写入数据库后通知刷新
    public void handleResponse(AssociationStatusApi associationStatusApi) {
        // A response whose ret flag is false is dropped silently: nothing is stored and no event
        // is posted.
        if (associationStatusApi.isRet()) {
            try {
                String aesString = AesCipher.decrypt(associationStatusApi.getData(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER".getBytes());
                JSONObject jsonObject = new JSONObject(aesString);
                // The decrypted JSON must hold the string fields msg and msg_type. If one is
                // missing, getString throws and the insert is skipped.
                owner.message.setMsg(jsonObject.getString("msg"));
                owner.message.setMsgType(jsonObject.getString("msg_type"));
                // The whole decrypted JSON text is kept as well as the two fields taken from it.
                owner.message.setMessage(aesString);
                DatabaseManager.getInstance(SocketManager.appContext).getMessageTable().insertMessage(owner.message);
                Logger.log("插入解析后的消息");
                // Posted only after the insert returns, so a refresh triggered by it runs after
                // the row was written.
                EventBus.getDefault().post(new EmptyEntity());
            } catch (Exception e) {
                // A failure in decryption, parsing or the insert lands here, so neither the row
                // nor the event is produced.
                e.printStackTrace();
            }
        }
    }
}
