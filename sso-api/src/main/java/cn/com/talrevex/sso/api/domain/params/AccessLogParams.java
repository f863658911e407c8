/*
 * One access log entry: which app and admin made which request, from which device, IP and user
 * agent. Lombok generates only getters and setters, so equals compares by identity.
 */
package cn.com.talrevex.sso.api.domain.params;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 一条访问日志
 */
@Getter
@Setter
public class AccessLogParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long appId;

    private Long adminId;

    private String requestUri;

    private String requestParams;

    private String deviceNo;

    private String ip;

    private String uuid;

    private String userAgent;

    /**
     * userAgent在AccessLogMultiParams.userAgentMap中的下标
     */
    private Integer userAgentIndex;
}
