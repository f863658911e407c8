/*
 * Declares a remote logging contract: one call records an operation log, the other appends an
 * access log, and neither returns anything to the caller.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.sso.api.web.logger.domain.AccessLog;
import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerParams;

public interface RemoteManagerLogService {

    /**
     * 记录操作日志
     * @param params
     */
    void log(SsoLoggerParams params);

    /**
     * 访问日志记录
     * @param params 需要保存的参数
     */
    void appendAccessLog(AccessLog params);
}
