/*
 * Payload of the echo action: the inherited websocket message fields plus the text to send back.
 */
package cn.com.talrevex.example;

import cn.com.talrevex.sso.api.web.websocket.domain.SsoWebSocketMessage;

public class EchoMessage extends SsoWebSocketMessage {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
