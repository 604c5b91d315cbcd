/*
 * Reports two ints, experience and points, both read-only and 0 unless the fields are written
 * directly.
 */
package com.eltevio.dgc.entity.api;

/**
 * 分享、奖励后获得的经验和积分
 */

public class LevelPointsResultApi extends ResultApi {
    private int exp;
    private int point;

    public int getExp() {
        return exp;
    }

    public int getPoint() {
        return point;
    }
}
