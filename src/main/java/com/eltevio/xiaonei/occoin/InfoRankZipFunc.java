/*
 * Combiner for the Observable.zip in OCCoinFragment.loadCoinData: it pairs one coin-info response
 * with one rank response into an OCCoinInfoAndRankApi, and puts in an empty rank result when the
 * server reports no data.
 */
package com.eltevio.xiaonei.occoin;

import com.eltevio.dgc.entity.api.OCCoinInfoAndRankApi;
import com.eltevio.dgc.entity.api.OCCoinInfoApi;
import com.eltevio.dgc.entity.api.OCCoinRankApi;
import com.waychel.tools.log.Logger;

import rx.functions.Func2;

class InfoRankZipFunc implements Func2<OCCoinInfoApi, OCCoinRankApi, OCCoinInfoAndRankApi> {
    final OCCoinFragment fragment;

    InfoRankZipFunc(OCCoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public OCCoinInfoAndRankApi call(OCCoinInfoApi infoApi, OCCoinRankApi rankApi) {
        // A rank response whose msg is the server's no-data text is replaced by a new
        // OCCoinRankApi with size 0; infoApi is passed through unchanged.
        if ("没有数据".equals(rankApi.msg)) {
            rankApi = new OCCoinRankApi();
            rankApi.setSize(0);
        }
        Logger.debug("zip==" + infoApi.msg + "==" + rankApi.msg);
        return new OCCoinInfoAndRankApi(infoApi, rankApi);
    }
}
