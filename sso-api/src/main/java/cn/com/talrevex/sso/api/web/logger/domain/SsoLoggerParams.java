/*
 * Mutable, Serializable holder for one operation-log entry, the argument of
 * RemoteManagerLogService.log: who acted, in which system, from which IP, with the request
 * parameters as JSON and the log text.
 */
package cn.com.talrevex.sso.api.web.logger.domain;

import cn.com.talrevex.sso.api.domain.enums.SystemEnum;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SsoLoggerParams implements Serializable {

    /**
     * 管理员id
     */
    private Long adminId;

    /**
     * 系统
     */
    private SystemEnum system;

    /**
     * 系统id
     */
    private Long systemId;

    /**
     * 组
     */
    private String group;

    /**
     * 请求的ip地址
     */
    private String ip;

    /**
     * 对外提供服务的请求参数
     */
    private JSONObject paramsJson;

    /**
     * 日志信息
     */
    private String logContent;

    /**
     * Accessors neither validate nor copy, and any field may be null.
     */
    public Long getAdminId() {
		return adminId;
	}

	public void setAdminId(Long adminId) {
		this.adminId = adminId;
	}

	public SystemEnum getSystem() {
		return system;
	}

	/**
	 * The enum system and the numeric systemId are set separately, and nothing here keeps the two
	 * consistent.
	 */
	public void setSystem(SystemEnum system) {
		this.system = system;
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

	/**
	 * Returns the stored JSONObject itself, so edits made through it change this entry.
	 */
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

	/**
	 * Leaves every field null, so callers must set each value they need through the setters.
	 */
	public SsoLoggerParams() {
    }

}
