package com.eltevio.dgc.entity;

/**
 * 全局常量
 */
public class Constants {

    /**
     * 内部版本标识，随图片、分享等地址一起上报
     */
    public static final String XQ_INNER_VER = "gamecommunity_1.0";

    /**
     * 接口返回成功的 error_code
     */
    public static final int RESPONSE_CODE_SUCCESS = 0;
}
