/*
 * Logs in any configured admin by id with no password: sets a ticket cookie on path / and returns
 * the ticket and stamp; unknown ids fail.
 */
package cn.com.talrevex.ssostandin;

import cn.com.talrevex.sso.api.tool.JsonRender;
import cn.com.talrevex.sso.api.web.annotation.CanAccess;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in of the SSO server's login page: logs a configured admin in without a password.
 */
@RestController
public class StandInLoginController {

    private final SsoStandInProperties properties;

    private final StandInSsoService ssoService;

    public StandInLoginController(SsoStandInProperties properties, StandInSsoService ssoService) {
        this.properties = properties;
        this.ssoService = ssoService;
    }

    @CanAccess("/sso-standin/login")
    @GetMapping("/sso-standin/login")
    public JsonRender login(@RequestParam Long adminId, HttpServletResponse response) {
        if (properties.findAdmin(adminId) == null) {
            return JsonRender.failResult(new IllegalArgumentException("未知的管理员: " + adminId));
        }
        long stamp = ssoService.login(adminId);
        String ticket = ssoService.findTicketByStamp(null, stamp);
        Cookie cookie = new Cookie("ticket", ticket);
        cookie.setPath("/");
        response.addCookie(cookie);
        JsonRender render = JsonRender.successResult();
        render.put("ticket", ticket);
        render.put("stamp", stamp);
        return render;
    }
}
