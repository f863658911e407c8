/*
 * Runs the mapping-mode client against a JDK HttpServer on a free loopback port that records the
 * request body and replies with a preset status and body. The server starts when the class loads,
 * and its URL is registered as the mapping SSO URL before the Spring context starts. It is stopped
 * after all tests. Each test sets answer and status, then calls mappingRequest, and may decode the
 * recorded body with the manager's own Hessian decoder to check what was sent.
 */
package cn.com.talrevex.sso.api.mappingmode;

import static org.assertj.core.api.Assertions.assertThat;

import cn.com.talrevex.testhost.SsoHostTestBase;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

class SsoInterfaceManagerTest extends SsoHostTestBase {

    /**
     * Static and volatile because the handler runs on the server's threads while tests write these
     * fields on the JUnit thread.
     */
    private static volatile int status = 200;

    /**
     * Must be set before a request arrives, since the handler reads its length.
     */
    private static volatile byte[] answer;

    private static volatile byte[] received;

    /**
     * Built during static initialisation so the port is known when the DynamicPropertySource
     * method runs.
     */
    private static final HttpServer SSO_SERVER = startServer();

    @Autowired
    private SsoInterfaceManager manager;

    private static HttpServer startServer() {
        try {
            // Port 0 lets the system pick a free port, and a backlog of 0 means the system
            // default.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext(MappingModeRequest.SSO_MAPPING_MODE_URL, exchange -> {
                received = readAll(exchange.getRequestBody());
                // For the empty answer, a length of 0 means chunked transfer, and no bytes are
                // written.
                exchange.sendResponseHeaders(status, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Loops until read reports the end of the body; what it collects is the Hessian-encoded
        // request.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @DynamicPropertySource
    static void ssoUrl(DynamicPropertyRegistry registry) {
        // The supplier reads the actual port, so the manager sends to this server.
        registry.add("talrevex.sso.mapping-sso-url", () -> "http://127.0.0.1:" + SSO_SERVER.getAddress().getPort());
    }

    @AfterAll
    static void stopServer() {
        SSO_SERVER.stop(0);
    }

    private MappingModeRequest request() {
        MappingModeRequestMateInfo mateInfo = new MappingModeRequestMateInfo();
        mateInfo.setSystemName("test-host");
        mateInfo.setInterfaceName("RemoteEcho");
        mateInfo.setMethod("echo");
        mateInfo.setTimestamp(System.currentTimeMillis());
        MappingModeRequest request = new MappingModeRequest();
        request.setMateInfo(mateInfo);
        request.getArgs().add("ping");
        return request;
    }

    @Test
    void requestGoesAsHessianAndAnswerIsRead() throws IOException {
        MappingModeResponce pong = new MappingModeResponce();
        pong.setResult("pong");
        // The reply is encoded with the same coder that the manager decodes with, so both
        // directions are exercised.
        answer = manager.hessianCoder(pong);
        status = 200;
        MappingModeResponce responce = manager.mappingRequest(request());
        assertThat(responce.getException()).isNull();
        assertThat(responce.getResult()).isEqualTo("pong");
        MappingModeRequest sent = (MappingModeRequest) manager.hessianDeCoder(received);
        assertThat(sent.getArgs()).containsExactly("ping");
        assertThat(sent.getMateInfo().getMethod()).isEqualTo("echo");
    }

    @Test
    void failedAnswerGivesResponseHoldingTheException() {
        // A 500 status must come back as a response holding an exception whose message carries the
        // status, not as a thrown exception.
        answer = new byte[0];
        status = 500;
        assertThat(manager.mappingRequest(request()).getException()).hasMessage("请求服务失败:500");
    }
}
