/*
 * Declares a Spring configuration class that registers one bean, a new
 * SsoMappingModeEnvApplicationInitializer built with its no-argument constructor.
 */
package cn.com.talrevex.sso.api.mappingmode;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SsoMappingModeEnvConfigurationInitializer {

    @Bean
    public SsoMappingModeEnvApplicationInitializer ssoMappingModeEnvApplicationInitializer() {
        return new SsoMappingModeEnvApplicationInitializer();
    }
}
