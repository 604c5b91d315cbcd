/*
 * Base response that every ResultApi subclass builds on. Its fields are public, so subclasses and
 * callers read ret and msg directly as well as through getters. auth_action has no accessor at
 * all.
 */
package com.eltevio.dgc.entity.api;

/**
 * 接口返回结果的基类
 * ret: 请求是否成功; msg: 服务器返回的提示信息;
 * not_have: 列表接口是否已没有更多数据; auth_action: 需要的权限操作
 */

public class ResultApi {
    public boolean ret;
    public String msg;
    public boolean not_have;
    public String auth_action;

    public boolean isRet() {
        return ret;
    }

    public void setRet(boolean ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isNot_have() {
        return not_have;
    }

    @Override
    public String toString() {
        // auth_action is left out, so it never appears in this text.
        return "ResultApi{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", not_have=" + not_have +
                '}';
    }
}
