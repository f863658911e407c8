/*
 * Failure reply with success false, code -1 and the exception's message as desc.
 */
package cn.com.talrevex.sso.api.web.websocket.domain;

/**
 * 处理消息失败的应答
 */
public class ErrorResponse extends SsoWebSocketResponse {

    public ErrorResponse(Exception e) {
        setSuccess(false);
        setCode(-1);
        setDesc(e.getMessage());
    }
}
