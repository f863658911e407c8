/*
 * Before the Spring context is refreshed, puts a property source at the front of the environment
 * that switches on the talrevex thread pool settings and defines an extra pool with core size 10,
 * max size 40 and queue size 500.
 */
package cn.com.talrevex.sso.api.config;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.Ordered;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.MutablePropertySources;
import org.springframework.core.env.PropertySource;

/**
 * 定义sso内部使用的线程池
 */
public class SsoExecutorServiceInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext>, Ordered {

    /**
     * Becomes the key segment under talrevex.threadpool.extra, so renaming it changes every
     * property key built below.
     */
    public static final String SSO_THREAD_POOL_NAME = "ssoExecutorService";

    @Override
    public void initialize(ConfigurableApplicationContext applicationContext) {
        ConfigurableEnvironment environment = applicationContext.getEnvironment();
        Map<String, Object> map = new HashMap<>();
        map.put("talrevex.threadpool.enabled", true);
        map.put("talrevex.threadpool.extra." + SSO_THREAD_POOL_NAME + ".core-size", 10);
        map.put("talrevex.threadpool.extra." + SSO_THREAD_POOL_NAME + ".max-size", 40);
        map.put("talrevex.threadpool.extra." + SSO_THREAD_POOL_NAME + ".queue-size", 500);
        PropertySource<?> propertySource = new MapPropertySource("ssoExecutorServiceConfig", map);
        MutablePropertySources mutablePropertySources = environment.getPropertySources();
        // addFirst gives these values precedence over every source already registered, so
        // application config files cannot override them.
        mutablePropertySources.addFirst(propertySource);
    }

    @Override
    public int getOrder() {
        // Initializers are sorted by this value, and lower values run earlier.
        return 0;
    }
}
