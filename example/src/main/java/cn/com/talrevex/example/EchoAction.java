/*
 * Answers the websocket action registered under the path "echo" by sending a success JSON that
 * carries the received text back to the admin who sent it. The admin id comes from the message's
 * websocket metadata, and the reply goes to every open session of that admin, not only to the
 * session the message came in on.
 */
package cn.com.talrevex.example;

import cn.com.talrevex.sso.api.tool.JsonRender;
import cn.com.talrevex.sso.api.web.websocket.AbstractWebSocketAction;
import cn.com.talrevex.sso.api.web.websocket.SsoWebSocketSession;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;

import org.springframework.stereotype.Component;

/**
 * websocket消息 {"actionName":"echo","text":"..."} 原样回给发送的管理员
 */
@Component
public class EchoAction extends AbstractWebSocketAction<EchoMessage> {

    @Override
    public String getActionPath() {
        return "echo";
    }

    @Override
    public void messageListener(EchoMessage message) {
        Long adminId = message.getSsoWebSocketMetadata().getAdminId();
        JsonRender answer = JsonRender.successResult();
        answer.put("echo", message.getText());
        // The single-element set limits the lookup to the sender's sessions; an admin with two
        // tabs open gets the echo in both.
        for (SsoWebSocketSession session : SsoWebSocketSession.getAdminSocketSession(Collections.singleton(adminId))) {
            try {
                session.sendMessage(answer);
            } catch (IOException e) {
                // An IOException ends the loop, so sessions after the failing one get no reply.
                throw new UncheckedIOException(e);
            }
        }
    }
}
