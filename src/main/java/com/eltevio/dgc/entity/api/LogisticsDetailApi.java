/*
 * Holds a RspBaseBean response whose list contains Trace entries, each pairing an accept time with
 * a station description as strings.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.RspBaseBean;

import java.util.List;

/**
 * 物流轨迹(快递鸟查询结果)
 */

public class LogisticsDetailApi extends RspBaseBean {
    private List<Trace> list;

    public List<Trace> getList() {
        return list;
    }

    /**
     * 一条物流轨迹
     */
    public static class Trace {
        private String AcceptTime;//时间
        private String AcceptStation;//描述

        public String getAcceptTime() {
            return AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }
    }
}
