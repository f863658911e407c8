/*
 * Resolves this application's system alias from Spring application properties and serves it, with
 * the matching remote system record, through static methods. Spring passes the remote service to a
 * static field through the setter and sets the alias in init after property injection, so the
 * static getters only give usable results once the bean is built. Records are looked up by alias
 * and cached for one minute after each load, so calls inside that window skip the remote call.
 */
package cn.com.talrevex.sso.api.tool;

import cn.com.talrevex.sso.api.domain.dto.SystemDto;
import cn.com.talrevex.sso.api.exception.SsoRunTimeException;
import cn.com.talrevex.sso.api.remoteservice.RemoteSystemService;

import com.google.common.base.Optional;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import sso.spring.config.properties.SpringApplicationProperties;

@Component
public class SystemInfo {
    private static RemoteSystemService remoteSystemService;
    private static String systemAlias;
    /**
     * Keyed by alias; an entry is dropped one minute after it was written, whether or not it was
     * read in between.
     */
    private static Cache<String, SystemDto> CACHE = CacheBuilder.newBuilder().
            expireAfterWrite(1L, TimeUnit.MINUTES)
            .build();

    @Autowired
    private SpringApplicationProperties springApplicationProperties;

    @Autowired
    public void setRemoteSystemService(RemoteSystemService remoteSystemService) {
        SystemInfo.remoteSystemService = remoteSystemService;
    }

    @PostConstruct
    private void init() {
        // 优先取priorName, 如果priorName不存在再取name
        systemAlias = Optional.fromNullable(springApplicationProperties.getPriorName()).or(springApplicationProperties.getName());
    }

    public static String getThisSystemAlias() {
        return systemAlias;
    }

    public static SystemDto getThisSystemInfo() {
        // Guava rejects a null from the loader, so an unknown alias also ends up in the catch
        // below.
        try {
            return CACHE.get(systemAlias, () -> remoteSystemService.getSystemByAlias(systemAlias));
        } catch (Exception e) {
            throw new SsoRunTimeException("未找到" + systemAlias + "对应的系统配置");
        }
    }

    /**
     * Fails with SsoRunTimeException if the record cannot be loaded.
     */
    public static Long getThisSystemId() {
        return getThisSystemInfo().getId();
    }
}
