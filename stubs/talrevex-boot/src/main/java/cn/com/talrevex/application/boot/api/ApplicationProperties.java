package cn.com.talrevex.application.boot.api;

import org.springframework.core.env.Environment;

/**
 * Stand-in of the maker's framework: the application's own settings.
 */
public class ApplicationProperties {

    private final Environment environment;

    public ApplicationProperties(Environment environment) {
        this.environment = environment;
    }

    public String getApplicationName() {
        return environment.getProperty("spring.application.name");
    }
}
