/*
 * Generic response whose JSON list value Gson maps into t through the annotation; getT returns it
 * as T.
 */
package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;
import com.google.gson.annotations.SerializedName;

/**
 * 通用返回结果，数据在 list 中
 */
public class CommonResult<T> extends ResultApi {

    @SerializedName("list")
    private T t;

    public T getT() {
        return t;
    }
}
