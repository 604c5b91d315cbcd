package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 待处理订单数量
 */
public class DateUnReadCount extends ResultApi {
}
