package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 文件上传/下载签名信息
 */
public class DownloadFileInfoResult extends ResultApi {
}
