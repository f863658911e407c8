/*
 * Checks the host's interceptor. It sets each request's environment from the Host header unless
 * the request is marked as RPC, and it leaves nothing on the thread when it refuses a request. It
 * also runs the host's handler queue, whose denial is written as text or as JSON depending on the
 * Accept header, while a path that the queue lets through is served despite the deny header.
 */
package cn.com.talrevex.testhost;

import static org.assertj.core.api.Assertions.assertThat;

import cn.com.talrevex.sso.api.service.system.DefaultEnvironmentDecisionMaker;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.web.interceptor.AbstractInterceptor;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class InterceptorTest extends SsoHostTestBase {

    @Autowired
    private AbstractInterceptor interceptor;
    @Autowired
    private DefaultEnvironmentDecisionMaker decisionMaker;

    @Test
    void environmentFollowsTheHost() {
        String ticket = login(admin(1, false, SYSTEM_ID));
        // /env echoes the environment: envtest.local maps to TEST, and a host without a mapping
        // gives null.
        assertThat(get("/env", ticket, "Host", "envtest.local:80").getBody()).isEqualTo("TEST");
        assertThat(get("/env", ticket).getBody()).isEqualTo("null");
    }

    @Test
    void rpcRequestKeepsTheEnvironmentItHas() {
        String ticket = login(admin(1, false, SYSTEM_ID));
        // With X-Rpc set, the Host mapping is not applied and the environment stays null.
        assertThat(get("/env", ticket, "Host", "envtest.local:80", "X-Rpc", "true").getBody()).isEqualTo("null");
    }

    @Test
    void refusedRequestLeavesNothingOnItsThread() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/hello");
        request.setServerName("envtest.local");
        request.setServerPort(80);
        request.addHeader("X-Deny", "1");
        // Called directly with a mock request so that the thread state can be read right after the
        // refusal; false stops the request.
        assertThat(interceptor.preHandle(request, new MockHttpServletResponse(), new Object())).isFalse();
        // Both the environment and the current request must be cleared on refusal, or a reused
        // thread would carry them into the next request.
        assertThat(decisionMaker.getEnvironmentEnum()).isNull();
        assertThat(RequestTool.getRequest()).isNull();
    }

    @Test
    void handlerQueueDeniesAndCanAccessHandlerSkipsIt() {
        String ticket = login(admin(1, false, SYSTEM_ID));
        // Text is the default because the base helper sends Accept text/html.
        assertThat(get("/hello", ticket, "X-Deny", "1").getBody()).isEqualTo("denied by host");
        assertThat(get("/hello", ticket, "X-Deny", "1", "Accept", "application/json").getBody())
                .isEqualTo("{\"code\":-1,\"success\":false,\"desc\":\"denied by host\"}");
        assertThat(get("/signed-in", ticket, "X-Deny", "1").getBody()).isEqualTo("signed-in");
    }
}
