package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 帖子付费记录
 */
public class PayHistory extends ResultApi {
}
