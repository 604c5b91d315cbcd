/*
 * Wraps one domain URL string from a response behind a plain getter and setter.
 */
package com.eltevio.dgc.entity.api;

/**
 * Function:生成域名
 */

public class DoMainApi extends ResultApi {
    private String domainname_url;

    public String getDomainname_url() {
        return domainname_url;
    }

    public void setDomainname_url(String domainname_url) {
        this.domainname_url = domainname_url;
    }
}
