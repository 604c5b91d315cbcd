package com.eltevio.dgc.mvp.accessory;

/**
 * 数据加载模型的基类：加载都在后台订阅中进行，界面退出时须释放
 */
public abstract class BaseModel {

    /**
     * 取消所有尚未完成的加载
     */
    public abstract void unsubscribeAll();
}
