/*
 * Simple holder for one mutable text string set at construction.
 */
package com.eltevio.xiaonei.ocmessage.model;

public class MessageBean {

    public String text;

    public MessageBean(String text) {
        super();
        this.text = text;
    }
}
