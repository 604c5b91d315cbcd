package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 频道发帖模板
 */
public class TemplateContentResult extends ResultApi {
}
