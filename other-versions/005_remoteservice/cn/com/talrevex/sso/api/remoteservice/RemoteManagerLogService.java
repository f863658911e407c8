package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.web.logger.domain.AccessLog;
import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerParams;

/**
 * 后台系统日志记录远程调用服务
 */
@AdvancedFeignClient
public interface RemoteManagerLogService {

    /**
     * 记录日志
     */
    void log(SsoLoggerParams params);

    /**
     * 记录访问日志
     */
    void appendAccessLog(AccessLog accessLog);

}
