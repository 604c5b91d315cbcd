/*
 * Groups phone, nation_code, code and new_pwd as private strings that the constructor sets
 * together and the setters can change, with no checks on any value. toString prints all four
 * values, including new_pwd.
 */
package com.eltevio.dgc.entity;

public class ForgetPwdJniApi {
    private String phone;
    private String nation_code;
    private String code;
    private String new_pwd;

    /**
     * The arguments are stored as given, so a null argument stays null and prints as "null" in
     * toString.
     */
    public ForgetPwdJniApi(String phone, String nation_code, String code, String new_pwd) {
        this.phone = phone;
        this.nation_code = nation_code;
        this.code = code;
        this.new_pwd = new_pwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNation_code() {
        return nation_code;
    }

    public void setNation_code(String nation_code) {
        this.nation_code = nation_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNew_pwd() {
        return new_pwd;
    }

    public void setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
    }

    @Override
    public String toString() {
        return "ForgetPwdJniApi{" +
                "phone='" + phone + '\'' +
                ", nation_code='" + nation_code + '\'' +
                ", code='" + code + '\'' +
                ", new_pwd='" + new_pwd + '\'' +
                '}';
    }
}
