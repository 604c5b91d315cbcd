package com.eltevio.dgc.entity.api;

/**
 * 设置会员配置的结果
 */

public class SettingVipApi extends ResultApi {
}
