package com.eltevio.dgc.entity.api;

/**
 * 提现短信验证码
 */

public class WithdrawSMSCodeApi extends ResultApi {
}
