package com.eltevio.dgc.entity.api;

/**
 * 提现结果
 */

public class WithdrawApi extends ResultApi {
}
