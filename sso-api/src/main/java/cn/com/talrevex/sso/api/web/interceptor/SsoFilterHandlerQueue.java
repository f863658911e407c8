/*
 * Runs handlers sorted by getOrder and hands each one the handler object. The first false stops
 * the loop and returns false, and an empty list returns true.
 */
package cn.com.talrevex.sso.api.web.interceptor;

import cn.com.talrevex.sso.api.exception.SsoException;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;

/**
 * 按getOrder排序的拦截器处理队列
 */
public class SsoFilterHandlerQueue {

    private final List<SsoFilterHandler> handlers;

    public SsoFilterHandlerQueue(List<SsoFilterHandler> handlers) {
        // Copied before the stable sort, so the caller's list is not reordered.
        this.handlers = Lists.newArrayList(handlers);
        this.handlers.sort(Comparator.comparingInt(SsoFilterHandler::getOrder));
    }

    /**
     * 全部通过才返回true
     */
    public boolean doHandler(Object handler) throws SsoException {
        for (SsoFilterHandler filterHandler : handlers) {
            if (!filterHandler.before(handler)) {
                return false;
            }
        }
        return true;
    }
}
