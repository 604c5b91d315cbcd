/*
 * Parses only the resultStatus value from a raw Alipay result string split on semicolons. Other
 * fields are ignored, and an empty or null input leaves the status null.
 */
package com.eltevio.dgc.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝 SDK 返回的支付结果："resultStatus={9000};memo={...};result={...}"
 * resultStatus: 9000--支付成功，8000--处理中，4000--失败，6001--用户取消，6002--网络错误
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus")) {
                resultStatus = valueOf(param, "resultStatus");
            }
        }
    }

    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        // Returns the text between key={ and the last closing brace, or an empty string if the
        // prefix or brace is missing; for example, resultStatus={9000} gives 9000.
        return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
