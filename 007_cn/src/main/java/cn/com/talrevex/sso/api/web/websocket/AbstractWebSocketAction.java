package cn.com.talrevex.sso.api.web.websocket;

import cn.com.talrevex.sso.api.web.websocket.domain.SsoWebSocketMessage;

public interface AbstractWebSocketAction<ParmasType extends SsoWebSocketMessage>{

    /**
     * Matched against the "actionName" field of incoming messages.
     */
    String getActionPath();

    void messageListener(ParmasType message);
}
