/*
 * Holds SSO client settings bound from keys under talrevex.sso through plain getters and setters.
 * Fields left unset in configuration keep their initializers, so redirects default to the root
 * path, access logging is on and the host environment map starts empty and mutable; the remaining
 * strings stay null.
 */
package sso.spring.config.properties;

import cn.com.talrevex.sso.api.service.system.EnvironmentEnum;

import com.google.common.collect.Maps;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "talrevex.sso")
public class SsoProperties {
    /**
     * 默认跳转url
     */
    private String defaultRedirectUrl = "/";

    /**
     * 系统的别名
     */
    private String system;

    /**
     * sso系统url
     */
    private String ssoSystemUrl;

    /**
     * 是否采集访问日志
     */
    private Boolean accessLog = true;

    /**
     * host:port对应的环境
     */
    private Map<String, EnvironmentEnum> hostEnvironment = Maps.newHashMap();


    public String getDefaultRedirectUrl() {
        return defaultRedirectUrl;
    }

    public void setDefaultRedirectUrl(String defaultRedirectUrl) {
        this.defaultRedirectUrl = defaultRedirectUrl;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }


    public String getSsoSystemUrl() {
        return ssoSystemUrl;
    }

    public void setSsoSystemUrl(String ssoSystemUrl) {
        this.ssoSystemUrl = ssoSystemUrl;
    }

    /**
     * Boxed Boolean: it is null only after setAccessLog(null), and unboxing it then throws.
     */
    public Boolean getAccessLog() {
        return accessLog;
    }

    public void setAccessLog(Boolean accessLog) {
        this.accessLog = accessLog;
    }

    /**
     * Returns the stored map itself, so entries added by a caller change these settings.
     */
    public Map<String, EnvironmentEnum> getHostEnvironment() {
        return hostEnvironment;
    }

    /**
     * Replaces the whole map; passing null makes the getter return null instead of the empty
     * default.
     */
    public void setHostEnvironment(Map<String, EnvironmentEnum> hostEnvironment) {
        this.hostEnvironment = hostEnvironment;
    }
}
