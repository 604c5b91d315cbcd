/*
 * Response wrapping AddressListInfo items, which are Parcelable and can be passed on one at a
 * time.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.AddressListInfo;

import java.util.List;

/**
 * 收货地址列表
 */

public class AddressListApi extends ResultApi {
    private List<AddressListInfo> list;

    public List<AddressListInfo> getList() {
        return list;
    }
}
