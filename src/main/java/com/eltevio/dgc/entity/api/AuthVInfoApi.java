package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 认证V中心的信息获取
 */
public class AuthVInfoApi extends ResultApi {
    public String job;//职位
    public String user_name;//用户账号
    public String industry;//行业名称
    public String organization;//单位/组织名称
    public String real_name;//真实姓名
    public String id_number;//身份证号码
    public String phone;//手机号码
    public String auth_name;//认证类型：个人，认证
    public String credit;//v点值
    public String tx_id;//用户头像id
    public String user_level;//用户等级
    public String credit_status;//认证状态
    public int auth_status;//认证状态：认证不显示，未认证显示马上认证，已申请显示等待审核
    public int vip;//认证信息：显示V
    public List<String> identity_img_id;//身份证正反面的图片id，用于上传url
    public List<String> auth_img_id;//停业工商的图片
}
