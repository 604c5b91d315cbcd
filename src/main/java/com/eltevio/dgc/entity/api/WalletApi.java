package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.WalletEntity;

import java.util.List;

/**
 * 用户钱包账户列表
 */

public class WalletApi extends ResultApi {
    /** 用户的各个货币账户（余额、积分...） */
    public List<WalletEntity> list;
}
