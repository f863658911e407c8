/*
 * Data holder with a single admin id field and its getter and setter.
 */
package cn.com.talrevex.sso.api.web.websocket.domain;

/**
 * 服务端填入消息的连接信息
 */
public class SsoWebSocketMetadata {

    private Long adminId;

    public Long getAdminId() {
        return adminId;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }
}
