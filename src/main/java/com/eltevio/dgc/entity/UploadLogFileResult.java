package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 日志文件上传结果
 */
public class UploadLogFileResult extends ResultApi {
}
