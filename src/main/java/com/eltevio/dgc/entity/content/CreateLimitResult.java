package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 创建频道的数量限制
 */
public class CreateLimitResult extends ResultApi {
}
