/*
 * Keeps a per-thread stack of log frames. initStackContext pushes a frame, and flushThreadContext
 * pops the newest one, writes it to the error log if flagged, and submits a runnable that sends it
 * remotely on the sso executor. The operator and IP are read on the calling thread, before the
 * work leaves it.
 */
package cn.com.talrevex.sso.api.service.logger.service;

import cn.com.talrevex.sso.api.remoteservice.RemoteManagerLogService;
import cn.com.talrevex.sso.api.service.logger.domain.SsoLoggerStackFrame;
import cn.com.talrevex.sso.api.web.logger.runnable.SsoLoggerRunnable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 操作日志服务：每个线程一个调用栈，出栈时异步发送日志
 */
public class SsoLoggerService {

    private static final Logger log = LoggerFactory.getLogger(SsoLoggerService.class);

    private static final ThreadLocal<Deque<SsoLoggerStackFrame>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    @Resource
    private ExecutorService ssoExecutorService;

    @Resource
    private RemoteManagerLogService remoteManagerLogService;

    @Autowired(required = false)
    private SsoLoggerMateInfoAdapter ssoLoggerMateInfoAdapter;

    public void initStackContext(SsoLoggerStackFrame frame) {
        STACK.get().push(frame);
    }

    public void flushThreadContext() {
        Deque<SsoLoggerStackFrame> stack = STACK.get();
        // poll takes the most recently pushed frame, so nested annotated calls are flushed
        // innermost first.
        SsoLoggerStackFrame frame = stack.poll();
        if (stack.isEmpty()) {
            // Once the stack is empty, the thread's entry is removed so pooled threads keep no
            // stale deque.
            STACK.remove();
        }
        if (frame == null) {
            return;
        }
        if (frame.isErrorLog()) {
            log.error("操作日志: {}, {}, {}", frame.getGroup(), frame.getTemplate(), frame.getParams());
        }
        SsoLoggerRunnable runnable = new SsoLoggerRunnable();
        runnable.setContext(frame);
        // Without an adapter bean, the runnable gets null request params.
        runnable.setRequestParams(ssoLoggerMateInfoAdapter == null ? null : ssoLoggerMateInfoAdapter.getLoggerMateInfo());
        runnable.setRemoteManagerLogService(remoteManagerLogService);
        ssoExecutorService.submit(runnable);
    }
}
