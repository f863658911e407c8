/*
 * Wires the sso SDK into a host Spring Boot application. It binds the sso properties, enables
 * async and scheduled execution, and declares the shared executor, HTTP client, logging, power
 * cache, websocket and environment beans. Requests are guarded twice. SsoFilter, registered for
 * every URL, runs a servlet-level queue built from all web.filter.SsoFilterHandler beans. An MVC
 * interceptor runs a second queue built from all interceptor.SsoFilterHandler beans. The handler
 * and queue types of the two packages share simple names, which is why ssoInterceptor uses fully
 * qualified names.
 */
package cn.com.talrevex.sso.api;

import cn.com.talrevex.sso.api.common.interfaces.AppInterfaceAnalysisConfiguration;
import cn.com.talrevex.sso.api.config.SsoExecutorServiceInitializer;
import cn.com.talrevex.sso.api.mappingmode.SsoInterfaceManager;
import cn.com.talrevex.sso.api.properties.SsoBasicProperties;
import cn.com.talrevex.sso.api.service.HostEnvironmentMapping;
import cn.com.talrevex.sso.api.service.logger.service.SsoLoggerInterceptor;
import cn.com.talrevex.sso.api.service.logger.service.SsoLoggerService;
import cn.com.talrevex.sso.api.service.system.DefaultEnvironmentDecisionMaker;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.tool.SystemInfo;
import cn.com.talrevex.sso.api.tool.threadpool.ThreadPoolBuilder;
import cn.com.talrevex.sso.api.tool.threadpool.ThreadPoolProperties;
import cn.com.talrevex.sso.api.web.filter.SsoFilter;
import cn.com.talrevex.sso.api.web.filter.SsoFilterHandler;
import cn.com.talrevex.sso.api.web.filter.SsoFilterHandlerQueue;
import cn.com.talrevex.sso.api.web.filter.handler.AuthorityFilterHandler;
import cn.com.talrevex.sso.api.web.interceptor.AbstractInterceptor;
import cn.com.talrevex.sso.api.web.interceptor.handler.impl.AccessLogFilterHandler;
import cn.com.talrevex.sso.api.web.power.AdminPowerCacheService;
import cn.com.talrevex.sso.api.web.websocket.SsoWebSocketConfigurator;
import cn.com.talrevex.sso.api.web.websocket.SsoWebSocketService;
import cn.com.talrevex.sso.api.web.websocket.SsoWebSocketSession;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

import sso.spring.config.properties.SpringApplicationProperties;
import sso.spring.config.properties.SsoProperties;

/**
 * sso基础配置，由EnableSsoBasic引入
 */
@Configuration
@EnableAsync
@EnableScheduling
@EnableConfigurationProperties({SsoBasicProperties.class, SsoProperties.class, SpringApplicationProperties.class})
@Import({AppInterfaceAnalysisConfiguration.class, ThreadPoolBuilder.class, SystemInfo.class, RequestTool.class,
        SsoWebSocketService.class, AuthorityFilterHandler.class})
public class SsoBasicConfiguration {

    /**
     * SsoExecutorServiceInitializer设置的配置项；绑定时名称需为小写
     */
    private static final String SSO_THREAD_POOL_PREFIX = ("talrevex.threadpool.extra." + SsoExecutorServiceInitializer.SSO_THREAD_POOL_NAME)
            .toLowerCase(Locale.ROOT);

    // Pool settings come from the talrevex.threadpool.extra.<pool name> properties when they are
    // present, and otherwise from the ThreadPoolProperties defaults. Either way the thread name is
    // forced to the pool name.
    @Bean(SsoExecutorServiceInitializer.SSO_THREAD_POOL_NAME)
    public ExecutorService ssoExecutorService(Environment environment) {
        ThreadPoolProperties properties = Binder.get(environment)
                .bind(SSO_THREAD_POOL_PREFIX, ThreadPoolProperties.class)
                .orElseGet(ThreadPoolProperties::new);
        properties.setThreadName(SsoExecutorServiceInitializer.SSO_THREAD_POOL_NAME);
        return ThreadPoolBuilder.build(properties);
    }

    @Bean
    public HttpClient ssoHttpClient() {
        return HttpClients.createDefault();
    }

    @Bean
    public SsoInterfaceManager ssoInterfaceManager() {
        return new SsoInterfaceManager();
    }

    @Bean
    public SsoLoggerService ssoLoggerService() {
        return new SsoLoggerService();
    }

    @Bean
    public SsoLoggerInterceptor ssoLoggerInterceptor() {
        return new SsoLoggerInterceptor();
    }

    @Bean
    public AdminPowerCacheService adminPowerCacheService() {
        return new AdminPowerCacheService();
    }

    @Bean
    public SsoWebSocketConfigurator ssoWebSocketConfigurator() {
        return new SsoWebSocketConfigurator();
    }

    @Bean
    public ServerEndpointExporter ssoServerEndpointExporter() {
        ServerEndpointExporter exporter = new ServerEndpointExporter();
        // Registers SsoWebSocketSession as an annotated endpoint class with the servlet
        // container's websocket container.
        exporter.setAnnotatedEndpointClasses(SsoWebSocketSession.class);
        return exporter;
    }

    @Bean
    public SsoFilterHandlerQueue ssoFilterHandlerQueue(List<SsoFilterHandler> handlers) {
        return new SsoFilterHandlerQueue(handlers);
    }

    @Bean
    public SsoFilter ssoFilter() {
        return new SsoFilter();
    }

    @Bean
    public FilterRegistrationBean<SsoFilter> ssoFilterRegistration(SsoFilter ssoFilter) {
        FilterRegistrationBean<SsoFilter> registration = new FilterRegistrationBean<>(ssoFilter);
        // The filter sees every request; SsoFilter itself decides which requests skip its handler
        // queue.
        registration.addUrlPatterns("/*");
        return registration;
    }

    @Bean
    public AccessLogFilterHandler accessLogFilterHandler() {
        return new AccessLogFilterHandler();
    }

    @Bean
    public HostEnvironmentMapping hostEnvironmentMapping() {
        return new HostEnvironmentMapping();
    }

    @Bean
    public DefaultEnvironmentDecisionMaker defaultEnvironmentDecisionMaker() {
        return new DefaultEnvironmentDecisionMaker();
    }

    @Bean
    public AbstractInterceptor ssoInterceptor(List<cn.com.talrevex.sso.api.web.interceptor.SsoFilterHandler> handlers) {
        AbstractInterceptor interceptor = new AbstractInterceptor();
        // A queue separate from the filter's, built from the interceptor package's handler type.
        interceptor.setHandleQueue(new cn.com.talrevex.sso.api.web.interceptor.SsoFilterHandlerQueue(handlers));
        return interceptor;
    }

    @Bean
    public WebMvcConfigurer ssoWebMvcConfigurer(AbstractInterceptor ssoInterceptor) {
        return new WebMvcConfigurer() {
            @Override
            public void addInterceptors(InterceptorRegistry registry) {
                // Added without path patterns, so the interceptor applies to every request that
                // Spring MVC handles.
                registry.addInterceptor(ssoInterceptor);
            }
        };
    }
}
