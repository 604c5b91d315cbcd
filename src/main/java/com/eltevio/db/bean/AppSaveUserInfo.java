/*
 * Plain holder for an app kind, an account and a password, with a no-arg constructor, an
 * all-fields constructor and a getter and setter for each.
 */
package com.eltevio.db.bean;

public class AppSaveUserInfo {
    private String app_kind;
    private String account;
    private String password;

    public AppSaveUserInfo() {
    }

    /**
     * Stores the three strings exactly as given, with no check for null or empty.
     */
    public AppSaveUserInfo(String app_kind, String account, String password) {
        this.app_kind = app_kind;
        this.account = account;
        this.password = password;
    }

    public String getApp_kind() {
        return app_kind;
    }

    public void setApp_kind(String app_kind) {
        this.app_kind = app_kind;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Returns the password string as it was set; no transformation is applied here.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
