package com.eltevio.dgc.entity.api;

/**
 * 社区(应用)下载页信息
 */

public class CommunityInfoApi extends ResultApi {
}
