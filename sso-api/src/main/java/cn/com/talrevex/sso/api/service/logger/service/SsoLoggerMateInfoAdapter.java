/*
 * Single-method contract that supplies an SsoLoggerMateInfo to the logging client.
 */
package cn.com.talrevex.sso.api.service.logger.service;

import cn.com.talrevex.sso.api.service.logger.domain.SsoLoggerMateInfo;

/**
 * 给日志Client提供一个数据适配器
 */

public interface SsoLoggerMateInfoAdapter {
    SsoLoggerMateInfo getLoggerMateInfo();
}
