package com.eltevio.dgc.entity.api;

/**
 * Function: 好友收入列表
 */

public class LuckyInviteDetailItemApi {
}
