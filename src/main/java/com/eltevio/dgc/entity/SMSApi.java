/*
 * Adds sms_token and the integer sms_count to ResultApi; toString prints only sms_token.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

public class SMSApi extends ResultApi {

    public String sms_token;
    public int sms_count;

    @Override
    public String toString() {
        return "SMSApi{" +
                "sms_token='" + sms_token + '\'' +
                '}';
    }
}
