package cn.com.talrevex.ssostandin;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in of the SSO server: registers its services as the beans of the SDK's remote interfaces,
 * and its login route.
 */
@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties(SsoStandInProperties.class)
public class SsoStandInAutoConfiguration {

    @Bean
    public StandInSsoService standInSsoService(SsoStandInProperties properties) {
        return new StandInSsoService(properties);
    }

    @Bean
    public StandInDirectoryService standInDirectoryService(SsoStandInProperties properties) {
        return new StandInDirectoryService(properties);
    }

    @Bean
    public StandInLogService standInLogService() {
        return new StandInLogService();
    }

    @Bean
    public StandInLoginController standInLoginController(SsoStandInProperties properties, StandInSsoService ssoService) {
        return new StandInLoginController(properties, ssoService);
    }
}
