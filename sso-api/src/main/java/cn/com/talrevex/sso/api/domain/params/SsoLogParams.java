/*
 * Carries one SSO operation log entry passed to RemoteManagerLogService.ssoLog: who acted, which
 * system it concerned, the log's source group, the client IP, the operation's parameters as a JSON
 * object and the log text. It is a Serializable bean with one getter and setter per field and no
 * checks, so any field left unset stays null.
 */
package cn.com.talrevex.sso.api.domain.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SsoLogParams implements Serializable{

    /**
     * Kept fixed so the serialized form stays readable as the class changes.
     */
    private static final long serialVersionUID = -1298505366997987127L;

    /**
     * 操作人
     */
    private String oprName;

    /**
     * 操作对应的系统编码
     */
    private Long systemId;

    /**
     * 日志来源
     */
    private String group;

    /**
     * ip
     */
    private String ip;

    /**
     * 操作参数
     */
    private JSONObject paramsJson;

    /**
     * 日志内容
     */
    private String logContent;


    public String getOprName() {
        return oprName;
    }

    public void setOprName(String oprName) {
        this.oprName = oprName;
    }

    public Long getSystemId() {
        return systemId;
    }

    public void setSystemId(Long systemId) {
        this.systemId = systemId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public JSONObject getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(JSONObject paramsJson) {
        this.paramsJson = paramsJson;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

}
