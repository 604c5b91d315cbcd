package com.eltevio.dgc.entity.api;

/**
 * 音频上传结果
 */

public class uploadAudioApi extends ResultApi {
}
