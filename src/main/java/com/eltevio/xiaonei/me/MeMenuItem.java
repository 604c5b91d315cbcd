package com.eltevio.xiaonei.me;

/**
 * "我的"页面的菜单项
 */
public class MeMenuItem {
    /** 菜单标题 */
    public String title;
    /** 图标资源 */
    public int iconRes;
    /** 菜单类型: 1会员 2资产 3订单 4帮助与反馈 5设置 6幸运邀请 7发现 */
    public int type;

    public MeMenuItem(String title, int iconRes, int type) {
        this.title = title;
        this.iconRes = iconRes;
        this.type = type;
    }
}
