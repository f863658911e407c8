/*
 * Checks that enabling the SSO basics on the test host puts every part into one context:
 * properties, thread pools, the HTTP client, the mapping-mode client, interface reporting,
 * operator logging, the power cache, websocket support, the filter with its handler, the
 * interceptor and the environment mapping. It also checks the sizes of the shared
 * ssoExecutorService pool and that a logged-in request still reaches a controller.
 */
package cn.com.talrevex.testhost;

import static org.assertj.core.api.Assertions.assertThat;

import cn.com.talrevex.sso.api.common.interfaces.AppInterfaceAnalysisService;
import cn.com.talrevex.sso.api.mappingmode.SsoInterfaceManager;
import cn.com.talrevex.sso.api.properties.SsoBasicProperties;
import cn.com.talrevex.sso.api.service.HostEnvironmentMapping;
import cn.com.talrevex.sso.api.service.logger.service.SsoLoggerInterceptor;
import cn.com.talrevex.sso.api.service.logger.service.SsoLoggerService;
import cn.com.talrevex.sso.api.service.system.DefaultEnvironmentDecisionMaker;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.tool.SystemInfo;
import cn.com.talrevex.sso.api.tool.threadpool.ThreadPoolBuilder;
import cn.com.talrevex.sso.api.web.filter.SsoFilter;
import cn.com.talrevex.sso.api.web.filter.SsoFilterHandlerQueue;
import cn.com.talrevex.sso.api.web.filter.handler.AuthorityFilterHandler;
import cn.com.talrevex.sso.api.web.interceptor.AbstractInterceptor;
import cn.com.talrevex.sso.api.web.interceptor.handler.impl.AccessLogFilterHandler;
import cn.com.talrevex.sso.api.web.power.AdminPowerCacheService;
import cn.com.talrevex.sso.api.web.websocket.SsoWebSocketService;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

import org.apache.http.client.HttpClient;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

import sso.spring.config.properties.SpringApplicationProperties;
import sso.spring.config.properties.SsoProperties;

class SsoBasicStartTest extends SsoHostTestBase {

    @Autowired
    private ApplicationContext context;

    @Test
    void enableSsoBasicJoinsEveryPart() {
        // getBean by type throws when a type has no bean or more than one, so each listed type
        // must have exactly one bean.
        Stream.of(SsoBasicProperties.class, SsoProperties.class, SpringApplicationProperties.class, ThreadPoolBuilder.class,
                HttpClient.class, SsoInterfaceManager.class, AppInterfaceAnalysisService.class, SsoLoggerService.class,
                SsoLoggerInterceptor.class, SystemInfo.class, RequestTool.class, AdminPowerCacheService.class,
                SsoWebSocketService.class, ServerEndpointExporter.class, SsoFilter.class, AuthorityFilterHandler.class,
                AccessLogFilterHandler.class, HostEnvironmentMapping.class, DefaultEnvironmentDecisionMaker.class,
                AbstractInterceptor.class).forEach(type -> assertThat(context.getBean(type)).isNotNull());
        // The filter and its handler queue each count one handler, so registering another would
        // change both.
        assertThat(context.getBean(SsoFilter.class).getHandlerNum()).isEqualTo(1);
        assertThat(context.getBean(SsoFilterHandlerQueue.class).size()).isEqualTo(1);
        assertThat(get("/hello", login(admin(1, false, SYSTEM_ID))).getBody()).isEqualTo("hello admin1");
    }

    @Test
    void ssoExecutorServiceTakesTheInitializerSettings() {
        // Fetched by name, since a lookup by type alone fails if several ExecutorService beans
        // exist.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) context.getBean("ssoExecutorService", ExecutorService.class);
        assertThat(pool.getCorePoolSize()).isEqualTo(10);
        assertThat(pool.getMaximumPoolSize()).isEqualTo(40);
        assertThat(pool.getQueue()).isInstanceOf(ArrayBlockingQueue.class);
        // On an empty ArrayBlockingQueue the remaining capacity equals the capacity, so 500 is the
        // configured size; this holds only while no task is waiting.
        assertThat(pool.getQueue().remainingCapacity()).isEqualTo(500);
    }
}
