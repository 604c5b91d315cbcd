/*
 * Public-field extension of ResultApi holding two ids, a queue flag, a money amount, content and
 * agree_num, with no methods.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

public class SimpleFAQsApi extends ResultApi {

    public String a_id;
    public boolean in_queue;
    public double money;
    public String order_id;
    public String content;
    public String agree_num;
}
