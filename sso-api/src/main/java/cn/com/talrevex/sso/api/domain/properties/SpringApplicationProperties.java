/*
 * Holds Spring Boot properties bound under the spring.application prefix, namely name and
 * priorName; relaxed binding also fills priorName from a key such as
 * spring.application.prior-name.
 */
package cn.com.talrevex.sso.api.domain.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "spring.application")
public class SpringApplicationProperties {
    private String name;
    private String priorName;

    public String getPriorName() {
        return priorName;
    }

    public void setPriorName(String priorName) {
        this.priorName = priorName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
