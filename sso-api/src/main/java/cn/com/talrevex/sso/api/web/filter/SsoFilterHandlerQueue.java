/*
 * Runs an ordered list of handlers for a request and continues the servlet chain only if every
 * handler returns true. It uses the request and response that RequestTool holds for the current
 * thread.
 */
package cn.com.talrevex.sso.api.web.filter;

import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.tool.RequestTool;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;

/**
 * 按getOrder排序的过滤器处理队列
 */
public class SsoFilterHandlerQueue {

    private final List<SsoFilterHandler> handlers;

    public SsoFilterHandlerQueue(List<SsoFilterHandler> handlers) {
        // The list is copied before sorting, so the caller's list is left untouched. The sort is
        // stable, so handlers with equal order keep their given order.
        this.handlers = Lists.newArrayList(handlers);
        this.handlers.sort(Comparator.comparingInt(SsoFilterHandler::getOrder));
    }

    /**
     * 依次执行，任一返回false则停止，否则继续执行请求
     */
    public void doHandler(FilterChain chain) throws SsoException, IOException, ServletException {
        for (SsoFilterHandler handler : handlers) {
            if (!handler.doHandler()) {
                return;
            }
        }
        // With no handlers, the chain continues at once.
        chain.doFilter(RequestTool.getRequest(), RequestTool.getResponse());
    }

    public int size() {
        return handlers.size();
    }
}
