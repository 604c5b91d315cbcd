/*
 * Base for pay and member responses. toString prints both fields, for example BaseApi{ret=0,
 * msg='ok'}.
 */
package com.eltevio.dgc.entity.api;

/**
 * 支付、会员接口返回结果的基类
 * ret: 0--成功，其他--失败; msg: 服务器返回的提示信息
 */

public class BaseApi {
    public int ret;
    public String msg;

    @Override
    public String toString() {
        return "BaseApi{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                '}';
    }
}
