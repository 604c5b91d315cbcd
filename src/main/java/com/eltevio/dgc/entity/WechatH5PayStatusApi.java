/*
 * Adds a single integer status to ResultApi, with no other members.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

public class WechatH5PayStatusApi extends ResultApi{

    public int status;
}
