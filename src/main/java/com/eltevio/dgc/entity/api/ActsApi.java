package com.eltevio.dgc.entity.api;

/**
 * 帖子的操作记录(点赞、收藏、打赏等)
 */

public class ActsApi extends ResultApi {
}
