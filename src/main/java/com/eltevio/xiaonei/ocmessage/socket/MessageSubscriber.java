/*
 * Receives a pair key in the form app_kind&uid_a&uid_b and copies its three parts, plus the block
 * values given at construction, into a shared OcMessage. It then requests the decrypted message
 * from the main API and passes the response to an InsertSubscriber built around itself. The
 * OcMessage is filled partly here and partly by InsertSubscriber, so both work on the same
 * instance.
 */
package com.eltevio.xiaonei.ocmessage.socket;

import android.text.TextUtils;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.xiaonei.ocmessage.entity.OcMessage;
import com.waychel.tools.log.Logger;

import rx.Subscriber;

/**
 * 解析app_kind&uid_a&uid_b的key并填充消息，然后请求消息内容
 */
final class MessageSubscriber extends Subscriber {
    final int type;
    final long time;
    final int height;
    final String appKind;
    final String token;
    final OcMessage message;
    final String uid;

    MessageSubscriber(OcMessage message, int type, long time, int height, String appKind, String token, String uid) {
        this.message = message;
        this.type = type;
        this.time = time;
        this.height = height;
        this.appKind = appKind;
        this.token = token;
        this.uid = uid;
    }

    @Override
    public void onNext(Object o) {
        String data = (String) o;
        parseMessage(data);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.log(e.getMessage());
    }

    public void parseMessage(String data) {
        // A null or empty key does nothing: the message is not filled and no request is made.
        if (!TextUtils.isEmpty(data)) {
            // The key must split into at least three parts, or reading datas[2] throws; any parts
            // after the third are ignored. For "k&1&2", the app kind is "k", uidA is "1" and uidB
            // is "2".
            String[] datas = data.split("&");
            message.setAppKind(datas[0]);
            message.setUidA(datas[1]);
            message.setUidB(datas[2]);
            message.setHeight(type);
            message.setCreateTime(time);
            message.setCode(height);
            // The request uses the appKind, token and uid fields from construction, not the values
            // parsed from the key. Its response reaches InsertSubscriber, which finishes filling
            // this.message.
            ApiClient.getMainApi().decryptImMessage(appKind, token, uid).compose(SchedulerTransformers.ioMainDelayError())
                    .subscribe(new InsertSubscriber(this));
        }
    }
}
