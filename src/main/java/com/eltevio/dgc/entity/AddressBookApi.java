package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 通讯录好友列表
 */
public class AddressBookApi extends ResultApi {
}
