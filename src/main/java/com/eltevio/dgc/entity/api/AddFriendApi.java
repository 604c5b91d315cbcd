package com.eltevio.dgc.entity.api;

/**
 * 回应好友申请的结果
 */

public class AddFriendApi extends ResultApi {
}
