package com.eltevio.dgc.entity;

/**
 * 以 error_code 表示结果的接口返回基类 (0 为成功, 见 Constants.RESPONSE_CODE_SUCCESS)
 */
public class RspBaseBean {

    private int error_code;

    public int getError_code() {
        return error_code;
    }
}
