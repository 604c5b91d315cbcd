package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 创建频道结果
 */
public class CreateChannelResult extends ResultApi {
}
