/*
 * Looks up the environment for a host string in the host-to-environment map of the injected
 * SsoProperties.
 */
package cn.com.talrevex.sso.api.service;

import cn.com.talrevex.sso.api.service.system.EnvironmentEnum;

import javax.annotation.Resource;

import sso.spring.config.properties.SsoProperties;

/**
 * 根据访问的host:port判断环境
 */
public class HostEnvironmentMapping {

    @Resource
    private SsoProperties ssoProperties;

    /**
     * @return 未配置的host返回null
     */
    public EnvironmentEnum findEnvironmentByHost(String host) {
        // Keys match exactly: "localhost:8080" matches only that string.
        return ssoProperties.getHostEnvironment().get(host);
    }
}
