/*
 * Decides whether an admin may use a key by checking it against that admin's URL blacklist for
 * this system, with each admin's set cached.
 */
package cn.com.talrevex.sso.api.web.power;

import cn.com.talrevex.sso.api.exception.SsoRunTimeException;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.tool.SystemInfo;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * 管理员权限判断，黑名单缓存1分钟
 */
public class AdminPowerCacheService {

    private final Cache<Long, Set<String>> cache = CacheBuilder.newBuilder()
            .expireAfterWrite(1L, TimeUnit.MINUTES)
            .build();

    /**
     * key在管理员本系统的url黑名单中时无权限
     */
    public boolean hasPower(Long adminId, String key) {
        try {
            // The cache is keyed by admin id alone, and the system id is fixed by SystemInfo, so a
            // blacklist change can take up to a minute to apply. Checked loader failures arrive as
            // ExecutionException and are rethrown with their cause.
            Set<String> urlBlackSet = cache.get(adminId,
                    () -> RequestTool.getUrlBlackSet(adminId.intValue(), SystemInfo.getThisSystemId().intValue()));
            return !urlBlackSet.contains(key);
        } catch (ExecutionException e) {
            throw new SsoRunTimeException(e.getCause());
        }
    }
}
