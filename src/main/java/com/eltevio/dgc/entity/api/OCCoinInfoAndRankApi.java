/*
 * Pairs a coin info result with a rank result so both travel as one object; unlike its parts, it
 * does not extend ResultApi.
 */
package com.eltevio.dgc.entity.api;

public class OCCoinInfoAndRankApi {

    private OCCoinInfoApi mOCCoinInfoApi;
    private OCCoinRankApi mOCCoinRankApi;

    /**
     * Stores both references as passed; either may be null, since nothing is checked.
     */
    public OCCoinInfoAndRankApi(OCCoinInfoApi OCCoinInfoApi, OCCoinRankApi OCCoinRankApi) {
        this.mOCCoinInfoApi = OCCoinInfoApi;
        this.mOCCoinRankApi = OCCoinRankApi;
    }

    public OCCoinInfoApi getOCCoinInfoApi() {
        return mOCCoinInfoApi;
    }

    public void setOCCoinInfoApi(OCCoinInfoApi OCCoinInfoApi) {
        mOCCoinInfoApi = OCCoinInfoApi;
    }

    public OCCoinRankApi getOCCoinRankApi() {
        return mOCCoinRankApi;
    }

    public void setOCCoinRankApi(OCCoinRankApi OCCoinRankApi) {
        mOCCoinRankApi = OCCoinRankApi;
    }
}
