package com.eltevio.dgc.entity.api;

/**
 * 积分明细
 */

public class PointsDetailsApi extends ResultApi {
}
