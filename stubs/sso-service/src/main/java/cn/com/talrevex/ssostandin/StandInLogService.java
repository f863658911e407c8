/*
 * Logs received operation logs, access logs and interface reports as JSON and keeps nothing;
 * tryBeginSubmitInterfaceInfo hands out versions 1, 2, 3 from one counter for all apps, and ssoLog
 * throws UnsupportedOperationException.
 */
package cn.com.talrevex.ssostandin;

import cn.com.talrevex.sso.api.domain.params.AccessLogMultiParams;
import cn.com.talrevex.sso.api.domain.params.AppInterfaceInfoParams;
import cn.com.talrevex.sso.api.domain.params.SsoLogParams;
import cn.com.talrevex.sso.api.remoteservice.RemoteAppInterfaceInfoService;
import cn.com.talrevex.sso.api.remoteservice.RemoteManagerLogService;
import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerParams;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in of the SSO server's log and interface-report services: prints what it receives.
 */
public class StandInLogService implements RemoteManagerLogService, RemoteAppInterfaceInfoService {

    private static final Logger log = LoggerFactory.getLogger(StandInLogService.class);

    private final AtomicLong version = new AtomicLong();

    @Override
    public void log(SsoLoggerParams params) {
        log.info("[sso-standin] 操作日志: {}", JSON.toJSONString(params));
    }

    @Override
    public void accessMultiLog(AccessLogMultiParams params) {
        log.info("[sso-standin] 访问日志 {} 条: {}", params.getLogList().size(), JSON.toJSONString(params));
    }

    @Override
    public Long tryBeginSubmitInterfaceInfo(String appName) {
        return version.incrementAndGet();
    }

    @Override
    public int submitInterfaceInfo(String appName, Long version, List<AppInterfaceInfoParams> list) {
        log.info("[sso-standin] 接口信息 {} v{}: {}", appName, version, JSON.toJSONString(list));
        return list.size();
    }

    @Override
    public void endSubmit(String appName, Long version) {
        log.info("[sso-standin] 接口信息 {} v{} 提交完成", appName, version);
    }

    @Override
    public void rollback(String appName, Long version) {
        log.info("[sso-standin] 接口信息 {} v{} 已回滚", appName, version);
    }

    @Override
    public void ssoLog(SsoLogParams ssoLogParams) {
        throw new UnsupportedOperationException();
    }
}
