/*
 * Registration result fields exposed as public Strings, with a toString for logging.
 */
package com.eltevio.dgc.entity.api;

public class RegisterAdminApi extends ResultApi {
    public String uid;
    public String user_name;
    public String safe_md5;
    public String s_id;
    public String phone;
    public String img_id;
    /**
     * 是否付款购买：0--未购买，1--已支付
     */
    public String ibg_kind;

    @Override
    public String toString() {
        // s_id is printed under the label session_id, and user_name comes before uid, so the log
        // text follows neither the field names nor the declaration order.
        return "RegisterAdminApi{" +
                "user_name='" + user_name + '\'' +
                ", uid='" + uid + '\'' +
                ", safe_md5='" + safe_md5 + '\'' +
                ", session_id='" + s_id + '\'' +
                ", phone='" + phone + '\'' +
                ", img_id='" + img_id + '\'' +
                ", ibg_kind='" + ibg_kind + '\'' +
                '}';
    }
}
