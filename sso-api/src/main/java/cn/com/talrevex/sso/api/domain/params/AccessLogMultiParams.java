/*
 * Batch of access log entries sent together, plus a map of user-agent strings that entries can
 * point to by integer key.
 */
package cn.com.talrevex.sso.api.domain.params;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 一批访问日志
 */
@Data
public class AccessLogMultiParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AccessLogParams> logList;

    private Map<Integer, String> userAgentMap;
}
