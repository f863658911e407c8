/*
 * Base for incoming WebSocket message payloads; before a handler runs, the session fills
 * ssoWebSocketMetadata with the sender's admin id.
 */
package cn.com.talrevex.sso.api.web.websocket.domain;

public class SsoWebSocketMessage {
    private SsoWebSocketMetadata ssoWebSocketMetadata;

    public SsoWebSocketMetadata getSsoWebSocketMetadata() {
        return ssoWebSocketMetadata;
    }

    public void setSsoWebSocketMetadata(SsoWebSocketMetadata ssoWebSocketMetadata) {
        this.ssoWebSocketMetadata = ssoWebSocketMetadata;
    }
}
