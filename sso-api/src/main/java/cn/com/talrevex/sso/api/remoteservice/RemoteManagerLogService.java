/*
 * Declares three remote log calls with no result under AdvancedFeignClient: an SSO operation log,
 * a general logger entry, and a batch of access logs.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.params.AccessLogMultiParams;
import cn.com.talrevex.sso.api.domain.params.SsoLogParams;
import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerParams;

@AdvancedFeignClient
public interface RemoteManagerLogService {

     void ssoLog(SsoLogParams ssoLogParams);

     void log(SsoLoggerParams params);

     void accessMultiLog(AccessLogMultiParams params);
}
