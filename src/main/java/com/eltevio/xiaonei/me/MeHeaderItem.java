/*
 * Header row data; a null userInfo shows the logged-out header.
 */
package com.eltevio.xiaonei.me;

import com.eltevio.dgc.entity.api.LoginAutoApi;

public class MeHeaderItem {
    public LoginAutoApi userInfo;
}
