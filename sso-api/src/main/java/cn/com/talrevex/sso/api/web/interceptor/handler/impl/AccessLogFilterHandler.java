/*
 * Collects one access-log record per request in the before hook when access logging is enabled,
 * and buffers the records in a set held by an atomic reference. Flush runs when the buffer reaches
 * 20 entries, on a cron that fires every three seconds, and once at shutdown. Each flush swaps in
 * an empty set and gives the drained records to the executor. The sender replaces each user-agent
 * string with a small integer index and sends all records with an index-to-user-agent map in one
 * remote call. before returns true on every path, so logging never blocks the request.
 */
package cn.com.talrevex.sso.api.web.interceptor.handler.impl;

import cn.com.talrevex.sso.api.domain.params.AccessLogMultiParams;
import cn.com.talrevex.sso.api.domain.params.AccessLogParams;
import cn.com.talrevex.sso.api.remoteservice.RemoteManagerLogService;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.tool.SystemInfo;
import cn.com.talrevex.sso.api.web.interceptor.SsoFilterHandler;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;

import sso.spring.config.properties.SsoProperties;

/**
 * 采集访问日志
 */
public class AccessLogFilterHandler extends SsoFilterHandler {

    private static final Logger log = LoggerFactory.getLogger(AccessLogFilterHandler.class);
    /**
     * Buffer size at which the request thread triggers a flush itself instead of waiting for the
     * schedule.
     */
    private static final int LOG_LIMIT = 20;

    @Resource
    private RemoteManagerLogService remoteManagerLogService;
    @Resource
    private ExecutorService ssoExecutorService;
    @Resource
    private SsoProperties ssoProperties;
    /**
     * The whole set is replaced on each flush, so a flushed batch is owned by its sender and is
     * not shared with the live buffer.
     */
    private final AtomicReference<Set<AccessLogParams>> reference = new AtomicReference<>(Sets.newConcurrentHashSet());

    @Override
    public Boolean before(Object handler) {
        if (!ssoProperties.getAccessLog()) {
            return true;
        }
        try {
            AccessLogParams accessLog = new AccessLogParams();
            accessLog.setAppId(SystemInfo.getThisSystemId());
            accessLog.setAdminId(RequestTool.getAdminId());

            HttpServletRequest request = RequestTool.getRequest();
            accessLog.setRequestUri(request.getRequestURI());
            accessLog.setRequestParams(JSONObject.toJSONString(request.getParameterMap()));
            accessLog.setDeviceNo(RequestTool.findDeviceNo());
            accessLog.setIp(RequestTool.getIp());
            accessLog.setUuid(RequestTool.getRequestUUID());

            // A missing header becomes "未知", and all semicolons are stripped before the record is
            // stored.
            String userAgent = Optional.ofNullable(request.getHeader("User-Agent")).orElse("未知");
            accessLog.setUserAgent(userAgent.replaceAll(";", ""));

            reference.getAndUpdate(accessLogParams -> {
                accessLogParams.add(accessLog);
                return accessLogParams;
            });
            // Several requests can see the threshold at once. flush is synchronized, so any later
            // caller finds the new empty set and returns.
            if (reference.get().size() >= LOG_LIMIT) {
                flush();
            }
        } catch (Exception e) {
            log.error("采集访问日志失败", e);
        }
        return true;
    }

    public int getOrder() {
        return 5;
    }


    /**
     * Also runs on bean destruction so records still buffered at shutdown are submitted to the
     * executor.
     */
    @PreDestroy
    @Scheduled(cron = "3/3 * * * * ?")
    public void scheduleFlush() {
        flush();
    }

    private synchronized void flush() {
        // getAndSet drains and resets the buffer in one atomic step.
        Set<AccessLogParams> logs = reference.getAndSet(Sets.newConcurrentHashSet());
        if (logs.isEmpty()) {
            return;
        }

        AccessLogSenderRunnable runnable = new AccessLogSenderRunnable();
        runnable.setLogs(Lists.newArrayList(logs));
        ssoExecutorService.submit(runnable);
    }

    private class AccessLogSenderRunnable implements Runnable {


        private List<AccessLogParams> logs;

        @Override
        public void run() {
            if (logs.isEmpty()) {
                return;
            }
            try {
                // Indices start at 0 in order of first appearance. For agents A, B, A the records
                // get 0, 1, 0 and the map is {A=0, B=1}.
                AtomicInteger cursor = new AtomicInteger(0);
                BiMap<String, Integer> map = HashBiMap.create();
                for (AccessLogParams item : logs) {
                    if (map.containsKey(item.getUserAgent())) {
                        Integer index = map.get(item.getUserAgent());
                        item.setUserAgent(null);
                        item.setUserAgentIndex(index);
                    } else {
                        Integer index = cursor.getAndIncrement();
                        map.put(item.getUserAgent(), index);
                        item.setUserAgent(null);
                        item.setUserAgentIndex(index);
                    }
                }

                AccessLogMultiParams params = new AccessLogMultiParams();
                params.setLogList(logs);
                // The inverse turns the map into index to agent, {0=A, 1=B}, and is copied into a
                // plain HashMap for sending.
                params.setUserAgentMap(Maps.newHashMap(map.inverse()));
                remoteManagerLogService.accessMultiLog(params);
            } catch (Exception e) {
                log.error("sso access log send error", e);
            }
        }

        void setLogs(List<AccessLogParams> logs) {
            this.logs = logs;
        }
    }

}
