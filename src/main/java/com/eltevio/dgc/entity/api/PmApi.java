package com.eltevio.dgc.entity.api;

/**
 * 用户在社区的权限
 */

public class PmApi extends ResultApi {
}
