/*
 * Access handler placed early in the queue. It requires a logged-in admin whose company set
 * includes the configured system, lets super admins through, and otherwise blocks URLs found in
 * the admin's blacklist for that system. A blocked request gets a refusal written directly and a
 * false return, which stops the queue before the chain continues.
 */
package cn.com.talrevex.sso.api.web.filter.filterhandler.handler;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.enums.SystemEnum;
import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.web.filter.filterhandler.SsoFilterHandler;
import cn.com.talrevex.sso.api.tool.RequestTool;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Splitter;

import java.io.IOException;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UrlPathHelper;

@Component
public class AuthorityFilterHandler extends SsoFilterHandler {
    private SystemEnum system;
    private Splitter spl = Splitter.on("/").trimResults().omitEmptyStrings();
    private final UrlPathHelper urlPathHelper = new UrlPathHelper();

    /**
     * The system comes from the talrevex.sso.system property, resolved by name through
     * SystemEnum.nameOf.
     */
    @Value("${talrevex.sso.system}")
    public void setSystem(String system) {
        this.system = SystemEnum.nameOf(system);
    }

    // 排在较前的位置执行
    @Override
    public int getOrder() {
        // Lower orders run first, so this handler comes before any handler with a higher order.
        return -99;
    }

    @Override
    public Boolean doHandler(FilterChain chain) throws SsoException {
        AdminDto admin = RequestTool.getAdmin();

        // A missing company entry throws instead of returning false, so SsoFilter renders the
        // message as the error reply.
        if (!admin.getCompanyEnumSet().contains(system)) {
            throw new SsoException("尊敬的" + admin.getName() + "，您暂时没有" + system.getName() + "的访问权限，请联系管理员@李明");
        }

        HttpServletRequest request = RequestTool.getRequest();
        HttpServletResponse response = RequestTool.getResponse();
        Long adminId = RequestTool.getAdminId();
        String accept = request.getHeader("Accept");
        String url = urlPathHelper.getRequestUri(request);
        //超级管理员可以访问任何url
        boolean isSuperAdmin = admin.getSuperAdmin();
        // Checked before the blacklist call, so super admins cause no remote lookup.
        if (isSuperAdmin) {
            return true;
        }

        //非超级管理员判断是否在当前url的黑名单内
        Set<String> urlBlackSet = RequestTool.getUrlBlackSet(adminId.intValue(), system.getId().intValue());

        // 判断当前的url路由是否可以被访问
        if (!urlBlackSet.contains(url) && !urlBlackSet.contains(StringUtils.removeEnd(url, "/"))) {
            // Reached when neither the URI nor the URI minus one trailing slash is listed; for
            // example, "/user/list/" is checked both as itself and as "/user/list".
            return true;
        }

        // 返回Json
        if (accept != null && accept.contains("json")) {
            // Only the Accept header selects JSON here, so an ajax request without a json Accept
            // gets the text reply.
            JSONObject json = new JSONObject();
            json.put("code", -1);
            json.put("success", false);
            json.put("desc", "您无权访问");
            response.setHeader("Content-Type", "application/json;charset=UTF-8");
            try {
                response.getWriter().write(json.toJSONString());
            } catch (IOException e) {
                // Write failures are wrapped in SsoException, the only checked exception this
                // method declares.
                throw new SsoException(e);
            }
            // False stops the queue, so the reply written above is all the client receives.
            return false;
        }

        // 返回普通页面
        try {
            response.setHeader("Content-Type", "text/html;charset=UTF-8");
            response.getWriter().write("无权访问");
        } catch (IOException e) {
            throw new SsoException(e);
        }

        return false;
    }

}
