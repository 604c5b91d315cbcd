/*
 * Extends ResultApi with three string fields: sp_name, oc_rates and action. toString prints all
 * three in single quotes and no ResultApi fields.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

public class SplitInfoApi extends ResultApi {

    public String sp_name;
    public String oc_rates;
    public String action;


    @Override
    public String toString() {
        return "SplitInfoApi{" +
                "sp_name='" + sp_name + '\'' +
                ", oc_rates='" + oc_rates + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
