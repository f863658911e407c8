/*
 * Drives the SDK's websocket endpoint with a real client. The ticket from login is sent as a
 * cookie, and the connection path carries a stamp that the mocked SSO service maps to that ticket.
 * Every text frame the server sends is queued so the test can read the frames in order. The tests
 * cover a successful connect and echo, the removal of the session after close, the refusal of an
 * unknown stamp, and errors for a message without actionName and for a black-listed action.
 */
package cn.com.talrevex.testhost;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.when;

import cn.com.talrevex.sso.api.web.websocket.SsoWebSocketSession;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.Session;

import org.junit.jupiter.api.Test;

class WebSocketTest extends SsoHostTestBase {

    /**
     * Frames from any session opened in a test are appended here, and answer() takes them in
     * arrival order.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    private Session connectAs(long adminId, long stamp) throws Exception {
        String ticket = login(admin(adminId, false, SYSTEM_ID));
        // The stamp is stubbed before connecting because the server looks it up as the connection
        // opens. An unstubbed stamp gets null and is refused, as unknownStampIsRefused shows.
        when(remoteSSOService.findTicketByStamp(SYSTEM_ID, stamp)).thenReturn(ticket);
        return connect(ticket, stamp);
    }

    private Session connect(String ticket, long stamp) throws Exception {
        ClientEndpointConfig config = ClientEndpointConfig.Builder.create().configurator(new ClientEndpointConfig.Configurator() {
            @Override
            public void beforeRequest(Map<String, List<String>> headers) {
                // beforeRequest runs for the handshake, so the ticket cookie reaches the server
                // with the upgrade request.
                headers.put("Cookie", Collections.singletonList("ticket=" + ticket));
            }
        }).build();
        return ContainerProvider.getWebSocketContainer().connectToServer(new Endpoint() {
            @Override
            public void onOpen(Session session, EndpointConfig endpointConfig) {
                // The handler is registered in onOpen, so it is in place before the server's first
                // frame arrives.
                session.addMessageHandler(String.class, answers::add);
            }
        }, config, URI.create("ws://localhost:" + port + "/websocket/" + stamp));
    }

    private JSONObject answer() throws InterruptedException {
        // If no frame arrives within 5 seconds, poll returns null and parseObject then gives null.
        // The following assertion fails instead of the test hanging.
        return JSONObject.parseObject(answers.poll(5, TimeUnit.SECONDS));
    }

    @Test
    void stampConnectsAndActionAnswers() throws Exception {
        Session session = connectAs(1, 1001);
        // The first frame after connecting describes the signed-in admin: id 1 and the name
        // admin1.
        assertThat(answer()).containsEntry("success", true).containsEntry("id", 1).containsEntry("name", "admin1");
        session.getBasicRemote().sendText("{\"actionName\":\"echo\",\"text\":\"hi\"}");
        assertThat(answer()).containsEntry("success", true).containsEntry("echo", "hi");
        session.close();
        long deadline = System.currentTimeMillis() + 5000;
        // Removal of the session can lag the client's close, so the test checks every 50 ms for up
        // to 5 seconds before asserting that admin 1 has no sessions left.
        while (!SsoWebSocketSession.getAdminSocketSession(Collections.singleton(1L)).isEmpty()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertThat(SsoWebSocketSession.getAdminSocketSession(Collections.singleton(1L))).isEmpty();
    }

    @Test
    void unknownStampIsRefused() throws Exception {
        // Stamp 999 is never stubbed, so the server gets null for it and answers with a failure
        // frame instead of the admin.
        connect(login(admin(3, false, SYSTEM_ID)), 999L);
        assertThat(answer()).containsEntry("success", false).containsEntry("desc", "凭证失效");
    }

    @Test
    void messageWithoutActionNameOrPowerIsAnsweredWithError() throws Exception {
        // Black-listing echo for admin 2 leaves connecting allowed but refuses that action.
        blackList(2, "echo");
        Session session = connectAs(2, 1003);
        // This discards the admin frame sent on connect, so the next answer is the reply to the
        // first message.
        answer();
        session.getBasicRemote().sendText("{\"text\":\"hi\"}");
        assertThat(answer()).containsEntry("success", false).containsEntry("desc", "没有指定消息处理器的名称");
        session.getBasicRemote().sendText("{\"actionName\":\"echo\",\"text\":\"hi\"}");
        assertThat(answer()).containsEntry("success", false).containsEntry("desc", "无权提交");
        session.close();
    }
}
