package com.eltevio.dgc.activity;

/**
 * 输入红包金额、个数的页面：{@link RedPacketAmountWatcher} 为它计算并显示每个红包的金额
 */
interface RedPacketInputHandler {
}
