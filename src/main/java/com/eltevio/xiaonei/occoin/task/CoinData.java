/*
 * Holds a coin's basic info together with its summed rank info; both fields stay null until their
 * setters are called.
 */
package com.eltevio.xiaonei.occoin.task;

import com.eltevio.dgc.entity.api.OCCoinInfoApi;
import com.eltevio.dgc.entity.api.OCCoinRankApi;

public class CoinData {

    /**
     * basic info
     */
    private OCCoinInfoApi coinInfo;

    /**
     * sum rank info
     */
    private OCCoinRankApi rankInfo;

    public OCCoinInfoApi getCoinInfo() {
        return coinInfo;
    }

    public void setCoinInfo(OCCoinInfoApi coinInfo) {
        this.coinInfo = coinInfo;
    }

    public OCCoinRankApi getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(OCCoinRankApi rankInfo) {
        this.rankInfo = rankInfo;
    }
}
