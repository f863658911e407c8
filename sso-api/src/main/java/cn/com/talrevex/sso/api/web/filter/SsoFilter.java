/*
 * Servlet filter that decides which requests go through the login and permission handler queue.
 * Each request is first put into RequestTool's thread locals. It is then either passed straight
 * down the chain (excluded path, dotted path that no controller handles, or no queue) or handed to
 * SsoFilterHandlerQueue, and an SsoException from that path becomes a JSON or text reply. The
 * exclusion set combines fixed paths from init, @CanAccess values gathered in afterPropertiesSet,
 * and anything given to setExcludePaths.
 */
package cn.com.talrevex.sso.api.web.filter;

import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.web.annotation.CanAccess;
import cn.com.talrevex.sso.api.tool.JsonRender;
import cn.com.talrevex.sso.api.tool.RequestTool;

import com.google.common.base.Objects;
import com.google.common.base.Splitter;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Set;

import javax.annotation.Resource;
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
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Controller;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;
import org.springframework.web.util.ServletRequestPathUtils;
import org.springframework.web.util.UrlPathHelper;

public class SsoFilter implements Filter, InitializingBean {

    @Resource
    private SsoFilterHandlerQueue ssoFilterHandlerQueue;

    @Resource
    private ApplicationContext applicationContext;

    // 不需要验证的一般路径
    private Set<String> EXCLUDE_PATHS = Sets.newHashSet();

    private final UrlPathHelper urlPathHelper = new UrlPathHelper();

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // Entries are matched exactly against the decoded request URI, context path included, so
        // "/monitor/check/" would not match.
        EXCLUDE_PATHS.add("/favicon.ico");
        EXCLUDE_PATHS.add("/monitor/check");
        EXCLUDE_PATHS.add("/swagger-ui.html");
        EXCLUDE_PATHS.add("/swagger-resources");
        EXCLUDE_PATHS.add("/swagger-resources/configuration/ui");
        EXCLUDE_PATHS.add("/v2/api-docs");
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {

        final HttpServletRequest request = (HttpServletRequest) req;
        final HttpServletResponse response = (HttpServletResponse) resp;
        // Set before any writer is obtained, because the encoding can no longer change after that.
        response.setCharacterEncoding("UTF-8");
        // Stored before the try so the finally clears it on every exit path, and a pooled thread
        // never carries this request into the next one.
        RequestTool.setRequestInThreadLocal(request, response);

        try {
            // 非拦截请求
            // 带"."的路径只有不由控制层方法处理时才作为静态资源放行
            String url = urlPathHelper.getRequestUri(request);
            // A null queue, which destroy leaves behind, lets every request through unchecked. A
            // dotted path such as "/js/app.js" passes only when no controller mapping claims it.
            if(ssoFilterHandlerQueue == null || EXCLUDE_PATHS.contains(url) || (url.contains(".") && !isControllerRequest(request))){
                chain.doFilter(request, response);
                return;
            }

            // The queue runs the handlers and continues the chain itself only if all of them pass.
            ssoFilterHandlerQueue.doHandler(chain);
        } catch (SsoException e) {

            // 判断是否是异步请求
            if (RequestTool.isAsynchronousRequests()) {
                response.setHeader("Content-Type", "application/json;charset=UTF-8");
                RequestTool.getResponse().getWriter().write(JsonRender.failResult(e).toJSONString());
            } else {
                response.setHeader("Content-Type", "text/html;charset=UTF-8");
                RequestTool.getResponse().getWriter().write(e.getMessage());
            }
        } finally {
            RequestTool.removeRequestInThreadLocal();
        }
    }

    // 是否有控制层方法映射到此请求；路径匹配但方法等条件不符时也算
    private boolean isControllerRequest(HttpServletRequest request) {
        // Handler lookup needs the parsed request path when mappings use path patterns, so it is
        // parsed here and cleared in the finally, leaving the request as it was.
        ServletRequestPathUtils.parseAndCache(request);
        try {
            // Every RequestMappingHandlerMapping bean is asked, and the first non-null handler
            // ends the search with true.
            for (RequestMappingHandlerMapping mapping : applicationContext.getBeansOfType(RequestMappingHandlerMapping.class).values()) {
                if (mapping.getHandler(request) != null) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // A lookup that throws, such as a method mismatch on a matched path, counts as a
            // controller request, so the request is checked rather than let through.
            return true;
        } finally {
            ServletRequestPathUtils.clearParsedRequestPath(request);
        }
    }

    @Override
    public void destroy() {
        ssoFilterHandlerQueue = null;
    }

    public void setExcludePaths(Set<String> excludePaths) {
        EXCLUDE_PATHS.addAll(excludePaths);
    }

    public int getHandlerNum() {
        return ssoFilterHandlerQueue.size();
    }

    public int getBaiNum(){
        return EXCLUDE_PATHS.size();
    }

    // spring注入后收集所有@CanAccess标注的路由，加入白名单
    @Override
    public void afterPropertiesSet() throws Exception {
        // 控制层对象集合
        Collection<Object> controllerSet = applicationContext.getBeansWithAnnotation(Controller.class).values();
        // Turns a value such as " /a, /b," into "/a" and "/b": pieces are trimmed and empty ones
        // dropped.
        Splitter splitter = Splitter.on(",").trimResults().omitEmptyStrings();
        Set<String> excludePaths = Sets.newHashSet();

        for (Object controller : controllerSet) {
            Class<?> ultimateTargetClass;
            // For AOP proxies the annotations are read from the target class, because the proxy
            // class's own methods need not carry them.
            if (AopUtils.isAopProxy(controller)) {
                ultimateTargetClass = AopProxyUtils.ultimateTargetClass(controller);
            } else {
                ultimateTargetClass = controller.getClass();
            }
            // getMethods returns only public methods, inherited ones included, so non-public
            // methods are never scanned.
            Method[] methods = ultimateTargetClass.getMethods();
            for (Method method : methods) {
                CanAccess canAccess = method.getAnnotation(CanAccess.class);
                if (!Objects.equal(null, canAccess)) {
                    excludePaths.addAll(splitter.splitToList(canAccess.value()));
                }
            }
        }
        setExcludePaths(excludePaths);
    }
}
