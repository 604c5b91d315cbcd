/*
 * Plain public string fields with no methods or validation; each stays null until a caller sets
 * it.
 */
package com.eltevio.dgc.entity;

/**
 * 创建小区,所要填写的资料
 */
public class CreateCommunityInfoEntity {
    public String code;
    public String pwd;
    public String name;
    public String ch_name;
    public String en_name;
    public String logo;
    public String phone; // 电话号码
    public String qq; // qq号码
    public String email; // 邮箱
    public String company;//单位名称
    public String job;//职务
    public String desc;//小区描述
}
