package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 搜索用户结果
 */
public class SearchFriendApi extends ResultApi {
}
