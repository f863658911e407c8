/*
 * Servlet filter that runs each request through the sso handler queue unless the path is
 * whitelisted or is a static resource. The queue and the whitelist are static fields shared by all
 * filter instances. setSsoContext fills both from the context, init adds fixed monitoring and
 * swagger paths, and destroy drops the queue so that later requests pass through. While a request
 * is handled it sits in RequestTool's thread-local, and an SsoException from the queue is written
 * out as JSON for asynchronous requests or as plain text otherwise.
 */
package cn.com.talrevex.sso.api.web.filter;

import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.web.annotation.CanAccess;
import cn.com.talrevex.sso.api.web.factory.SsoContext;
import cn.com.talrevex.sso.api.web.tool.JsonRender;
import cn.com.talrevex.sso.api.web.tool.RequestTool;

import com.google.common.base.Objects;
import com.google.common.base.Splitter;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.aop.support.AopUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;
import org.springframework.web.util.ServletRequestPathUtils;

/**
 * sso 过滤器
 */
public class SsoFilter implements Filter {

    /**
     * Exact request URIs that skip the handler queue; entries are only ever added, from init,
     * setExcludePaths and setSsoContext.
     */
    private static Set<String> EXCLUDE_PATHS = Sets.newHashSet();

    /**
     * Null until setSsoContext or setSsoFilterHanderQueue runs; while it is null, every request is
     * passed on unchecked.
     */
    private static SsoFilterHandlerQueue queue;

    public void init(FilterConfig filterConfig) throws ServletException {

        EXCLUDE_PATHS.add("/favicon.ico");
        EXCLUDE_PATHS.add("/monitor/check");
        EXCLUDE_PATHS.add("/swagger-ui.html");
        EXCLUDE_PATHS.add("/swagger-resources");
        EXCLUDE_PATHS.add("/swagger-resources/configuration/ui");
        EXCLUDE_PATHS.add("/v2/api-docs");

    }

    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) resp;
        response.setCharacterEncoding("UTF-8");
        // Must come before the queue runs, because the handlers and the error branch read the
        // request and response through RequestTool.
        RequestTool.setRequestInThreadLocal(request, response);
        try {
            String url = request.getRequestURI();
            // 带"."的路径只有不由控制层方法处理时才作为静态资源放行
            if (queue == null || EXCLUDE_PATHS.contains(url) || (url.contains(".") && !isControllerRequest(request))) {
                chain.doFilter(request, response);
                return;
            }
            // The queue gets only the chain and takes the request and response from the
            // thread-local.
            queue.doHandler(chain);
        } catch (SsoException e) {
            // Reached only for SsoException; other exceptions propagate after the finally block
            // has cleared the thread-local.
            if (RequestTool.isAsynchronousRequests()) {
                response.setHeader("Content-Type", "application/json;charset=UTF-8");
                RequestTool.getResponse().getWriter().write(JsonRender.failResult(e).toJSONString());
            } else {
                response.setHeader("Content-Type", "text/html;charset=UTF-8");
                RequestTool.getResponse().getWriter().write(e.getMessage());
            }
        } finally {
            // Runs even on failure, so a pooled servlet thread does not carry this request into
            // the next one.
            RequestTool.removeRequestInThreadLocal();
        }
    }

    // 是否有控制层方法映射到此请求；路径匹配但方法等条件不符时也算
    private static boolean isControllerRequest(HttpServletRequest request) {
        WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(request.getServletContext());
        // Handler lookup reads the parsed request path, so it is parsed here and removed again in
        // finally, leaving later processing to parse it itself.
        ServletRequestPathUtils.parseAndCache(request);
        try {
            for (RequestMappingHandlerMapping mapping : context.getBeansOfType(RequestMappingHandlerMapping.class).values()) {
                if (mapping.getHandler(request) != null) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any lookup failure, such as a method mismatch on a mapped path, counts as a
            // controller request, so the request is checked rather than passed as a static file.
            return true;
        } finally {
            ServletRequestPathUtils.clearParsedRequestPath(request);
        }
    }

    public void destroy() {
        // After this, doFilter sees a null queue and lets requests through without checks.
        queue = null;
    }

    /**
     * 设置拦截器队列
     * @param queue
     */
    public static void setSsoFilterHanderQueue(SsoFilterHandlerQueue queue) {
        SsoFilter.queue = queue;
    }

    /**
     * 添加白名单路径
     * @param excludePaths
     */
    public static void setExcludePaths(Set<String> excludePaths) {
        SsoFilter.EXCLUDE_PATHS.addAll(excludePaths);
    }

    /**
     * 获取Controller中方法上的CanAccess注解的value属性来初始化白名单
     */
    public static void setSsoContext(SsoContext context) {
        // Also installs the handler queue, so one call both enables filtering and loads the
        // CanAccess whitelist.
        SsoFilterHandlerQueue queue = context.getBean(SsoFilterHandlerQueue.class);
        setSsoFilterHanderQueue(queue);
        Set<Object> controllerSet = context.getBeansWithAnnotation(Controller.class);
        Splitter splitter = Splitter.on(",").trimResults().omitEmptyStrings();
        Set<String> excludePaths = Sets.newHashSet();
        for (Object controller : controllerSet) {
            Class<?> ultimateTargetClass = null;
            // The annotations sit on the methods of the target class, not on those of the proxy,
            // so a proxied controller is unwrapped first.
            if (AopUtils.isAopProxy(controller)) {
                ultimateTargetClass = AopProxyUtils.ultimateTargetClass(controller);
            } else {
                ultimateTargetClass = controller.getClass();
            }
            Method[] methods = ultimateTargetClass.getMethods();
            for (Method method : methods) {
                CanAccess canAccess = method.getAnnotation(CanAccess.class);
                if (Objects.equal(null, canAccess)) {
                    continue;
                }
                // A value such as "/a, /b,," yields the paths /a and /b: each piece is trimmed and
                // empty ones are dropped.
                excludePaths.addAll(splitter.splitToList(canAccess.value()));
            }
        }
        setExcludePaths(excludePaths);
    }

    /***
     * 返回拦截器个数
     * @return
     */
    public static int getHandlerNum() {
        return queue.size();
    }

    /***
     * 返回白名单数量
     * @return
     */
    public static int getBaiNum() {
        return EXCLUDE_PATHS.size();
    }
}
