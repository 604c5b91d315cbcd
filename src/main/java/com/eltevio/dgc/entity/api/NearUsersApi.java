package com.eltevio.dgc.entity.api;

/**
 * 附近的用户
 */

public class NearUsersApi extends ResultApi {
}
