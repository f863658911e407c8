/*
 * Binds the talrevex.sso.* settings; with relaxed binding, the field is set from
 * talrevex.sso.mapping-sso-url.
 */
package cn.com.talrevex.sso.api.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "talrevex.sso")
public class SsoBasicProperties {

    /**
     * 映射方式调用的sso地址
     */
    private String mappingSsoUrl;

    public String getMappingSsoUrl() {
        return mappingSsoUrl;
    }

    public void setMappingSsoUrl(String mappingSsoUrl) {
        this.mappingSsoUrl = mappingSsoUrl;
    }
}
