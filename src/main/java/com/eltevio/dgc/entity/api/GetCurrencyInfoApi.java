package com.eltevio.dgc.entity.api;

/**
 * 社区货币信息
 */

public class GetCurrencyInfoApi extends ResultApi {
}
