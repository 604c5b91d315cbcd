package com.eltevio.dgc.entity.channel;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 订单留言提交结果
 */
public class AssessOrderMessageResult extends ResultApi {
}
