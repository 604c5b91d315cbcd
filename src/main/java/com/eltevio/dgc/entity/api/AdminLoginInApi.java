/*
 * Plain data holder for a login result: public fields and no methods, with everything else
 * inherited from ResultApi.
 */
package com.eltevio.dgc.entity.api;

public class AdminLoginInApi extends ResultApi {
    public String safe_md5;
    public String user_name;
    public int size;

    public boolean isHaveCommunity;
    public String img_id;
    public String session_id;
    public String phone_uid;
    public String app_kind;
    public String phone; //手机号码
    public String ibg_kind;//删除社区的标志
}
