/*
 * Carries a verification application as public fields; identity_img_id is a list of image ids,
 * while auth_img_id is one string here.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 认证申请内容
 */
public class ApplyVInfoEntity {
    public String job;
    public String industry;
    public String phone;
    public String organization;
    public String real_name;
    public String id_number;
    public String auth_name;//认证类型：个人，认证
    public List<String> identity_img_id;//身份证正反面的图片id，用于上传url（个人认证要选择图片）
    public String auth_img_id;//停业工商的图片（企业认证要选择图片）
}
