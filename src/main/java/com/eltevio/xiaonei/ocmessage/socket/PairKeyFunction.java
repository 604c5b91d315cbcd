/*
 * Combines two token records into the key that MessageSubscriber later splits on "&".
 */
package com.eltevio.xiaonei.ocmessage.socket;

import com.eltevio.dgc.entity.api.TokenMessageApi;

import rx.functions.Func2;

/**
 * 把两个token的uid拼接为app_kind&uid_a&uid_b的key
 */
final class PairKeyFunction implements Func2<TokenMessageApi, TokenMessageApi, String> {
    @Override
    public String call(TokenMessageApi tokenMessageApi, TokenMessageApi tokenMessageApi2) {
        StringBuilder mStringBuilder = new StringBuilder();
        // Only the first record's app kind is used. For app kind "k" and uids "1" and "2", the key
        // is "k&1&2". A value that itself contains "&" would shift the parts MessageSubscriber
        // reads.
        mStringBuilder.append(tokenMessageApi.getApp_kind())
                .append("&")
                .append(tokenMessageApi.getUid())
                .append("&")
                .append(tokenMessageApi2.getUid());
        return mStringBuilder.toString();
    }
}
