package com.eltevio.dgc.entity.api;

/**
 * 用户钱包账户列表
 */

public class WalletApi extends ResultApi {
}
