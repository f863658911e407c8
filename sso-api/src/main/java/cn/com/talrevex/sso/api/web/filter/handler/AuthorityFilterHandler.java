/*
 * Access handler placed early in the queue that checks the logged-in admin against this system as
 * given by SystemInfo. An admin whose system id set lacks this system gets an SsoException.
 * Otherwise the URL blacklist is fetched, super admins pass, and any other admin passes unless the
 * raw or normalized URI is listed. On a hit, the handler writes a JSON or text refusal itself and
 * returns false, so the queue stops.
 */
package cn.com.talrevex.sso.api.web.filter.handler;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.dto.SystemDto;
import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.remoteservice.RemotePermissionService;
import cn.com.talrevex.sso.api.web.filter.SsoFilterHandler;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.tool.SystemInfo;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UrlPathHelper;

@Component
public class AuthorityFilterHandler extends SsoFilterHandler {

    private static final UrlPathHelper URL_PATH_HELPER = new UrlPathHelper();

    @Autowired
    private RemotePermissionService remotePermissionService;

    @Override
    public int getOrder() {
        return -99;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Boolean doHandler() throws SsoException {
        AdminDto admin = RequestTool.getAdmin();
        SystemDto system = SystemInfo.getThisSystemInfo();

        if (!admin.getSystemIdSet().contains(system.getId())) {
            throw new SsoException("尊敬的" + admin.getName() + "，您暂时没有" + system.getAppName() + "的访问权限，请联系@张三开通");
        }
        HttpServletRequest request = RequestTool.getRequest();
        HttpServletResponse response = RequestTool.getResponse();
        String accept = request.getHeader("Accept");
        String url = request.getRequestURI();
        String normalizedUrl = normalizeRequestUri(request);
        // Fetched before the super admin check, so every request reaching this line makes the
        // remote call.
        DubboResult<Set<String>> result = remotePermissionService.getUrlBlackSet(admin.getId().intValue(), SystemInfo.getThisSystemId().intValue());
            Set<String> urlBlackSet = result.getResult();

        // 超管跳过权限检查
        if (admin.getSuperAdmin()) {
            return true;
        }

        // Both forms are tried; for example, the raw "/app//user/list/" and the normalized
        // "/app/user/list".
        if (!urlBlackSet.contains(url) && !urlBlackSet.contains(normalizedUrl)) {
            // 未配置在黑名单中，直接放行
            return true;
        }
        // Only the Accept header selects JSON; X-Requested-With is not consulted here.
        if (accept != null && accept.contains("json")) {
            JSONObject json = new JSONObject();
            json.put("code", -1);
            json.put("success", false);
            json.put("desc", "您无权访问");
            response.setHeader("Content-Type", "application/json;charset=UTF-8");
            try {
                response.getWriter().write(json.toJSONString());
            } catch (IOException e) {
                throw new SsoException(e);
            }
        } else {
            try {
                response.setHeader("Content-Type", "text/html;charset=UTF-8");
                response.getWriter().write("无权访问");
            } catch (IOException e) {
                throw new SsoException(e);
            }
        }
        // Reached only after a refusal has been written; false stops the queue.
        return false;
    }

    /**
     * 解码请求路径，去掉";"参数、重复的"/"及末尾的"/"
     */
    private static String normalizeRequestUri(HttpServletRequest request) {
        String uri = URL_PATH_HELPER.getRequestUri(request);
        // Strips every trailing slash but keeps a lone "/"; for example, "/a/" becomes "/a", while
        // "/" stays "/".
        while (uri.length() > 1 && uri.endsWith("/")) {
            uri = uri.substring(0, uri.length() - 1);
        }
        return uri;
    }
}
