/*
 * Gates each Spring MVC request before its handler runs. preHandle puts the request and response
 * into a thread-local and sets the environment from the home URL's host. It then lets the request
 * through on a stored decision, an excluded path or a CanAccess-annotated handler method, and
 * otherwise leaves the decision to the queue. Refusals clear the thread-local and the environment
 * themselves, and afterCompletion clears them after accepted requests. setHandleQueue must run
 * before any request reaches the queue check.
 */
package cn.com.talrevex.sso.api.web.interceptor;

import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.service.HostEnvironmentMapping;
import cn.com.talrevex.sso.api.service.system.DefaultEnvironmentDecisionMaker;
import cn.com.talrevex.sso.api.service.system.EnvironmentEnum;
import cn.com.talrevex.sso.api.tool.JsonRender;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.web.annotation.CanAccess;

import com.google.common.base.Objects;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.net.URL;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class AbstractInterceptor extends HandlerInterceptorAdapter {

    private SsoFilterHandlerQueue queue;

    /**
     * Matched exactly against the request URI, which includes any context path, so a path such as
     * "/swagger-resources/other" is not excluded.
     */
    final static Set<String> EXCLUDE_PATHS = Sets.newHashSet();

    static {
        EXCLUDE_PATHS.add("/favicon.ico");
        EXCLUDE_PATHS.add("/monitor/check");

        /*swagger配置*/
        EXCLUDE_PATHS.add("/swagger-ui.html");
        EXCLUDE_PATHS.add("/swagger-resources");
        EXCLUDE_PATHS.add("/swagger-resources/configuration/ui");
        EXCLUDE_PATHS.add("/v2/api-docs");
        EXCLUDE_PATHS.add("/error");

    }

    @Resource
    private HostEnvironmentMapping       hostEnvironmentMapping;
    @Resource
    private DefaultEnvironmentDecisionMaker	defaultEnvironmentDecisionMaker;


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {

        response.setCharacterEncoding("UTF-8");

        RequestTool.setRequestInThreadLocal(request, response);
        try {
            // Only the exact header value "true" skips environment selection; "TRUE" or a missing
            // header still selects one.
            if(!"true".equals(request.getHeader("X-Rpc"))) {
            	URL url = new URL(RequestTool.getHomeURL());
            	EnvironmentEnum environment = hostEnvironmentMapping.findEnvironmentByHost(url.getAuthority());
   	    		defaultEnvironmentDecisionMaker.setEnvironment(environment);
            }
            // 说明已经访问过了
            Boolean flag = (Boolean) request.getAttribute("CanAccess");
            // A stored decision is returned without checking exclusions, annotations or the queue,
            // though the environment step above has already run.
            if (flag != null) {
                return flag;
            }

            String url = request.getRequestURI();
            if (EXCLUDE_PATHS.contains(url)) {    // 排除了一些文件
                return true;
            }

            //不需过滤处理
            if (handler instanceof HandlerMethod) {
                HandlerMethod method = (HandlerMethod) handler;
                CanAccess canAccess = AnnotationUtils.findAnnotation(method.getMethod(), CanAccess.class);
                // Spring's findAnnotation also finds the annotation on overridden methods and as a
                // meta-annotation, so either one grants access.
                if (!Objects.equal(null, canAccess)) {
                    return true;
                }
            }

            if (queue.doHandler(handler)) {
                return true;
            } else {
                // Spring skips afterCompletion when preHandle returns false, so this branch clears
                // the state itself.
                RequestTool.removeRequestInThreadLocal();
                defaultEnvironmentDecisionMaker.clear();
                return false;
            }

        } catch (SsoException e) {
            // Asynchronous callers get a JSON failure body, while others get the raw exception
            // message served as HTML.
            if (RequestTool.isAsynchronousRequests()) {
                response.setHeader("Content-Type", "application/json;charset=UTF-8");
                response.getWriter().write(JsonRender.failResult(e).toJSONString());
            } else {
                response.setHeader("Content-Type", "text/html;charset=UTF-8");
                response.getWriter().write(e.getMessage());
            }
            RequestTool.removeRequestInThreadLocal();
            defaultEnvironmentDecisionMaker.clear();
            return false;
        }

    }

    /**
     * Clears the per-thread request and environment, so a pooled thread does not carry them into
     * its next request. Spring calls it only when preHandle returned true; the refusing branches
     * of preHandle clear them themselves.
     */
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
            throws Exception {
        RequestTool.removeRequestInThreadLocal();
        defaultEnvironmentDecisionMaker.clear();
    }

    /**
     * Leaving this unset makes preHandle fail with a null pointer on the first request that
     * reaches the queue check.
     */
    public void setHandleQueue(SsoFilterHandlerQueue queue) {
        this.queue = queue;
    }

}
