/*
 * Lets the websocket container create endpoint instances, then has Spring autowire their fields.
 * The factory is static because the container may build its own configurator instance apart from
 * the Spring bean. The Spring bean's setApplicationContext must therefore run before the first
 * endpoint is created.
 */
package cn.com.talrevex.sso.api.web.websocket;

import javax.websocket.server.ServerEndpointConfig;

import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * websocket容器创建的端点实例，由Spring注入其依赖
 */
public class SsoWebSocketConfigurator extends ServerEndpointConfig.Configurator implements ApplicationContextAware {

    private static volatile AutowireCapableBeanFactory beanFactory;

    @Override
    public <T> T getEndpointInstance(Class<T> endpointClass) throws InstantiationException {
        T endpoint = super.getEndpointInstance(endpointClass);
        beanFactory.autowireBean(endpoint);
        return endpoint;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        beanFactory = applicationContext.getAutowireCapableBeanFactory();
    }
}
