/*
 * Logistics company name paired with its shipper code, both exposed through getters only.
 */
package com.eltevio.dgc.entity;

/**
 * 物流公司：名称与快递公司编码
 */
public class LogisticsCompanyInfo {

    private String company;
    private String shipperCode;

    public String getCompany() {
        return company;
    }

    public String getShipperCode() {
        return shipperCode;
    }
}
