/*
 * Binds the priorName and name keys under spring.application; SystemInfo takes priorName as the
 * system alias when it is set and otherwise falls back to name.
 */
package sso.spring.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "spring.application")
public class SpringApplicationProperties {

    private String priorName;

    private String name;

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
