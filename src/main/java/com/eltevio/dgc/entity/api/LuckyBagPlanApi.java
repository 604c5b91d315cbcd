package com.eltevio.dgc.entity.api;

/**
 * 福袋助推计划设置结果
 */

public class LuckyBagPlanApi extends BaseApi {
}
