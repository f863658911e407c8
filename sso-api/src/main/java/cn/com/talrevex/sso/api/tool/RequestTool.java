/*
 * Gives static access to the current request and response, and derives login and client details
 * from them. SsoFilter stores the pair in thread locals before handling and removes it afterwards,
 * so every helper that reads the request only works on a thread inside that window. Spring fills
 * the two remote services through instance setters into static fields, so getAdmin and
 * getUrlBlackSet need this component to have been created first. Values per request, such as the
 * admin and the request UUID, are cached as request attributes.
 */
package cn.com.talrevex.sso.api.tool;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.remoteservice.RemotePermissionService;
import cn.com.talrevex.sso.api.remoteservice.RemoteSSOService;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 当前线程的请求、响应及其登录信息
 */
@Component
public class RequestTool {

    /**
     * Attribute keys are prefixed with the class name so they don't collide with other request
     * attributes.
     */
    private static final String ADMIN_ATTRIBUTE = RequestTool.class.getName() + ".admin";
    private static final String UUID_ATTRIBUTE = RequestTool.class.getName() + ".uuid";

    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();
    private static final ThreadLocal<HttpServletResponse> RESPONSE = new ThreadLocal<>();

    private static RemoteSSOService remoteSSOService;
    private static RemotePermissionService remotePermissionService;

    /**
     * An instance setter writes the static field, so static methods can use the injected bean.
     */
    @Autowired
    public void setRemoteSSOService(RemoteSSOService remoteSSOService) {
        RequestTool.remoteSSOService = remoteSSOService;
    }

    @Autowired
    public void setRemotePermissionService(RemotePermissionService remotePermissionService) {
        RequestTool.remotePermissionService = remotePermissionService;
    }

    public static void setRequestInThreadLocal(HttpServletRequest request, HttpServletResponse response) {
        REQUEST.set(request);
        RESPONSE.set(response);
    }

    public static void removeRequestInThreadLocal() {
        REQUEST.remove();
        RESPONSE.remove();
    }

    public static HttpServletRequest getRequest() {
        return REQUEST.get();
    }

    public static HttpServletResponse getResponse() {
        return RESPONSE.get();
    }

    /**
     * ajax请求或要求返回json
     */
    public static boolean isAsynchronousRequests() {
        HttpServletRequest request = getRequest();
        String accept = request.getHeader("Accept");
        // Either condition is enough; for example, Accept "application/json, text/plain" matches
        // because only the substring "json" is looked for.
        return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"))
                || (accept != null && accept.contains("json"));
    }

    public static String getHomeURL() {
        HttpServletRequest request = getRequest();
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
    }

    /**
     * 根据cookie中的ticket获取管理员，每个请求只查询一次
     */
    public static AdminDto getAdmin() throws SsoException {
        HttpServletRequest request = getRequest();
        // An admin cached by an earlier call in this request skips the remote ticket check.
        AdminDto admin = (AdminDto) request.getAttribute(ADMIN_ATTRIBUTE);
        if (admin != null) {
            return admin;
        }
        String ticket = findCookie(request, "ticket");
        if (StringUtils.isNotBlank(ticket)) {
            admin = remoteSSOService.verifyTicketAndGetAdmin(ticket);
        }
        // Admin is still null here when the cookie is missing or blank, or when the ticket check
        // returns no admin; both cases mean not logged in.
        if (admin == null) {
            throw new SsoException("请先登录");
        }
        request.setAttribute(ADMIN_ATTRIBUTE, admin);
        return admin;
    }

    public static Long getAdminId() throws SsoException {
        return getAdmin().getId();
    }

    /**
     * A null reply or a null result becomes an empty set, so callers treat it as no blocked URLs.
     */
    public static Set<String> getUrlBlackSet(int adminId, int systemId) {
        DubboResult<Set<String>> result = remotePermissionService.getUrlBlackSet(adminId, systemId);
        if (result == null || result.getResult() == null) {
            return Collections.emptySet();
        }
        return result.getResult();
    }

    public static String getIp() {
        HttpServletRequest request = getRequest();
        String forwarded = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotBlank(forwarded)) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }

    public static String findDeviceNo() {
        return findCookie(getRequest(), "deviceNo");
    }

    public static String getRequestUUID() {
        HttpServletRequest request = getRequest();
        String uuid = (String) request.getAttribute(UUID_ATTRIBUTE);
        // The UUID is created on first use and stored, so every call within one request returns
        // the same id.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            request.setAttribute(UUID_ATTRIBUTE, uuid);
        }
        return uuid;
    }

    private static String findCookie(HttpServletRequest request, String name) {
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        }
        // Returns the value of the first cookie with exactly this name, and null when there are no
        // cookies or none match.
        for (Cookie cookie : cookies) {
            if (name.equals(cookie.getName())) {
                return cookie.getValue();
            }
        }
        return null;
    }
}
