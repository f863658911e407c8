package sso.spring.config.properties;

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
}
