/*
 * Pairs a string key with an int setting value; callers can assign both fields and read the
 * setting back.
 */
package com.eltevio.dgc.entity.api;

/**
 * 社区的单项设置(key -- setting)
 */

public class GetOneAppSetting extends ResultApi {
    private String key;
    private int setting;

    public void setKey(String key) {
        this.key = key;
    }

    public int getSetting() {
        return setting;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }
}
