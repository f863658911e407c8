/*
 * Base for typed WebSocket message handlers: each gives the action path it is looked up by and
 * consumes one message type.
 */
package cn.com.talrevex.sso.api.web.websocket;

import cn.com.talrevex.sso.api.web.websocket.domain.SsoWebSocketMessage;

public abstract class AbstractWebSocketAction<ParmasType extends SsoWebSocketMessage>{

    public abstract String getActionPath();

    public abstract void messageListener(ParmasType message);
}
