/*
 * Registers ApplicationProperties, which reads spring.application.name, and the refresh-event
 * publisher.
 */
package cn.com.talrevex.application.boot.api;

import cn.com.talrevex.boot.event.MainContextRefreshedEventPublisher;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Stand-in of the maker's framework: registers ApplicationProperties and the publisher of
 * MainContextRefreshedEvent.
 */
@Configuration(proxyBeanMethods = false)
public class TalrevexBootAutoConfiguration {

    @Bean
    public ApplicationProperties applicationProperties(Environment environment) {
        return new ApplicationProperties(environment);
    }

    @Bean
    public MainContextRefreshedEventPublisher mainContextRefreshedEventPublisher() {
        return new MainContextRefreshedEventPublisher();
    }
}
