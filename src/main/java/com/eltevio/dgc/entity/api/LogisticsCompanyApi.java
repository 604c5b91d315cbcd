/*
 * Extends RspBaseBean instead of ResultApi and returns LogisticsCompanyInfo entries through
 * getList.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.LogisticsCompanyInfo;
import com.eltevio.dgc.entity.RspBaseBean;

import java.util.List;

/**
 * 可选的物流公司列表
 */

public class LogisticsCompanyApi extends RspBaseBean {
    private List<LogisticsCompanyInfo> list;

    public List<LogisticsCompanyInfo> getList() {
        return list;
    }
}
