package cn.com.talrevex.sso.api.service.logger.domain;

import cn.com.talrevex.sso.api.tool.RequestParams;

/**
 * 日志的元数据：操作人和ip
 */
public class SsoLoggerMateInfo extends RequestParams {
}
