/*
 * Builds a generic failure message containing the numeric code, e.g. 1001 gives "操作失败（错误码：1001）".
 */
package com.eltevio.dgc.util;

/**
 * 接口错误码的提示文字
 */
public class ErrorCodeTools {

    public static String getErrorMessage(int errorCode) {
        return "操作失败（错误码：" + errorCode + "）";
    }
}
