/*
 * Application configuration response, read directly through public fields. It covers version data,
 * display text, feature switches, third-party sharing and push keys, and community state. Apart
 * from app_ver and is_closed, which are ints, every value is a String. Switches such as post_list,
 * tab and app_open_copyright are therefore compared as text, for example against "1" or "true",
 * not as numbers or booleans.
 */
package com.eltevio.dgc.entity.api;

public class SwitchAppApi extends ResultApi {

    /**
     * v_code and v_name are Strings, while app_ver, declared next, is an int, so version
     * comparisons mix text and numbers.
     */
    public String v_code;
    /** 社群 app 的版本号（写入 s_ibg_ver） */
    public int app_ver;
    public String v_name;
    /**
     * 强制更新版本编码app的版本编号
     */
    public String app_apk_ver;
    public String app_name;
    public String app_desc;
    /**
     * app图标
     */
    public String logo;
    public String language;
    /**
     * 设置为1，则使用大网站贴文详情页
     */
    public String post_list;
    /**
     * 设置为1,则使用大网站针对贴文的显示（topview，和先窝）
     */
    public String tab;
    /**
     * sharedSDK key
     */
    public String share_sdk_key;

    /**
     * app的域名
     */
    public String wap_url;

    /**
     * 是否使用app自己的短信密钥，为空则不需要
     */
    public String app_sms_key;

    /**
     * jpush极光推送key，为空则不是此推送方式
     */
    public String jpush_key;

    /**
     * 腾讯x5软件密钥，为空则不存在x5内核以及不需要初始化此服务
     */
    public String x5_key;

    /**
     * 第三方分享qq id
     */
    public String qq_id;

    /**
     * 第三方分享qq key
     */
    public String qq_key;

    /**
     * 第三方分享微博id
     */
    public String weibo_key;

    /**
     * 第三方分享微博密钥
     */
    public String weibo_secre;

    /**
     * 第三方分享微博url
     */
    public String weibo_url;

    /**
     * 第三方分享微信id
     */
    public String wechat_id;

    /**
     * 第三方分享微信密钥
     */
    public String wechat_secre;

    /**
     * 注册密钥
     */
    public String secret_key;

    /**
     * true 检测版权，如果失败则退出应用
     * false 不检测版权
     */
    public String app_open_copyright;

    /**
     * 社群类型	是否加入对应的群
     */
    public String kind_num;
    /**
     * 社群成员人数
     */
    public String user_num;
    /**
     * 0正常，1应用被封状态
     */
    public int is_closed;

    @Override
    public String toString() {
        // Prints every field except app_ver. Key and secret fields appear in full, so their values
        // reach wherever this text is written.
        return "SwitchAppApi{" +
                "v_code='" + v_code + '\'' +
                ", v_name='" + v_name + '\'' +
                ", app_apk_ver='" + app_apk_ver + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_desc='" + app_desc + '\'' +
                ", logo='" + logo + '\'' +
                ", language='" + language + '\'' +
                ", post_list='" + post_list + '\'' +
                ", tab='" + tab + '\'' +
                ", share_sdk_key='" + share_sdk_key + '\'' +
                ", wap_url='" + wap_url + '\'' +
                ", app_sms_key='" + app_sms_key + '\'' +
                ", jpush_key='" + jpush_key + '\'' +
                ", x5_key='" + x5_key + '\'' +
                ", qq_id='" + qq_id + '\'' +
                ", qq_key='" + qq_key + '\'' +
                ", weibo_key='" + weibo_key + '\'' +
                ", weibo_secre='" + weibo_secre + '\'' +
                ", weibo_url='" + weibo_url + '\'' +
                ", wechat_id='" + wechat_id + '\'' +
                ", wechat_secre='" + wechat_secre + '\'' +
                ", secret_key='" + secret_key + '\'' +
                ", app_open_copyright='" + app_open_copyright + '\'' +
                ", kind_num='" + kind_num + '\'' +
                ", user_num='" + user_num + '\'' +
                ", is_closed=" + is_closed +
                '}';
    }
}
