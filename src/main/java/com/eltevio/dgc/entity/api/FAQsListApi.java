/*
 * Response that declares only a list of FAQsInfo question entries.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

public class FAQsListApi extends ResultApi {

    public List<FAQsInfo> list;
}
