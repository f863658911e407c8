package cn.com.talrevex.testhost;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class InterceptorTest extends SsoHostTestBase {

    @Test
    void environmentFollowsTheHost() {
        String ticket = login(admin(1, false, SYSTEM_ID));
        assertThat(get("/env", ticket, "Host", "envtest.local:80").getBody()).isEqualTo("TEST");
        assertThat(get("/env", ticket).getBody()).isEqualTo("null");
    }

    @Test
    void rpcRequestKeepsTheEnvironmentItHas() {
        String ticket = login(admin(1, false, SYSTEM_ID));
        assertThat(get("/env", ticket, "Host", "envtest.local:80", "X-Rpc", "true").getBody()).isEqualTo("null");
    }

    @Test
    void handlerQueueDeniesAndCanAccessHandlerSkipsIt() {
        String ticket = login(admin(1, false, SYSTEM_ID));
        assertThat(get("/hello", ticket, "X-Deny", "1").getBody()).isEqualTo("denied by host");
        assertThat(get("/hello", ticket, "X-Deny", "1", "Accept", "application/json").getBody())
                .isEqualTo("{\"code\":-1,\"success\":false,\"desc\":\"denied by host\"}");
        assertThat(get("/signed-in", ticket, "X-Deny", "1").getBody()).isEqualTo("signed-in");
    }
}
