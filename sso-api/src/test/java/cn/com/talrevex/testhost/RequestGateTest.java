/*
 * Checks the SSO filter's gate on each request. A valid ticket of an admin who holds this system
 * passes, and excluded and open paths pass without a ticket. A missing or unknown ticket gets the
 * login prompt as text or JSON, and an admin without the system is refused with a message naming
 * the system. Black-listed URLs are refused except for super admins.
 */
package cn.com.talrevex.testhost;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class RequestGateTest extends SsoHostTestBase {

    @Test
    void loggedInAdminOfThisSystemPasses() {
        assertThat(get("/hello", login(admin(1, false, SYSTEM_ID))).getBody()).isEqualTo("hello admin1");
    }

    @Test
    void excludedAndCanAccessPathsPassWithoutTicket() {
        assertThat(get("/monitor/check", null).getBody()).isEqualTo("ok");
        assertThat(get("/public", null).getBody()).isEqualTo("public");
    }

    @Test
    void noTicketAsksForLoginAsTextOrJson() {
        assertThat(get("/hello", null).getBody()).isEqualTo("请先登录");
        // The XMLHttpRequest header alone switches the reply to JSON, even with Accept text/html.
        assertThat(get("/hello", "unknown-ticket", "X-Requested-With", "XMLHttpRequest").getBody())
                .isEqualTo("{\"code\":-1,\"success\":false,\"desc\":\"请先登录\"}");
    }

    @Test
    void dottedPathOfAControllerNeedsLoginButStaticFileDoesNot() {
        // A dot in a path mapped by a controller does not make it a static resource, so the ticket
        // is still required; a real static file is served without one.
        assertThat(get("/items/a.b", null).getBody()).isEqualTo("请先登录");
        assertThat(get("/items/a.b", login(admin(1, false, SYSTEM_ID))).getBody()).isEqualTo("item a.b");
        assertThat(get("/static.txt", null).getBody()).isEqualTo("static");
    }

    @Test
    void adminWithoutThisSystemIsRefused() {
        // Admin 2 holds only system 99, not 7, so the admin is known but refused.
        assertThat(get("/hello", login(admin(2, false, 99L))).getBody())
                .isEqualTo("尊敬的admin2，您暂时没有Test Host的访问权限，请联系@张三开通");
    }

    @Test
    void blackListedUrlIsDeniedAsJsonOrTextAndWithTrailingSlash() {
        blackList(3, "/report");
        String ticket = login(admin(3, false, SYSTEM_ID));
        assertThat(get("/report", ticket, "Accept", "application/json").getBody())
                .isEqualTo("{\"code\":-1,\"success\":false,\"desc\":\"您无权访问\"}");
        assertThat(get("/report", ticket).getBody()).isEqualTo("无权访问");
        // A trailing slash is matched as the same black-listed URL.
        assertThat(get("/report/", ticket).getBody()).isEqualTo("无权访问");
        assertThat(get("/hello", ticket).getBody()).isEqualTo("hello admin3");
    }

    @Test
    void superAdminPassesItsBlackList() {
        blackList(4, "/report");
        // The black list is the same as in the admin 3 case, but the super admin flag lets the
        // request through.
        assertThat(get("/report", login(admin(4, true, SYSTEM_ID))).getBody()).isEqualTo("report");
    }
}
