/*
 * Returns only the registered phone number, readable through getPhone.
 */
package com.eltevio.dgc.entity.api;

/**
 * OC注册结果
 */

public class OCCRegisterApi extends ResultApi {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
