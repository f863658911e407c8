/*
 * Declares remote calls for the ticket lifecycle: create a ticket for an admin, resolve it back to
 * an admin and remove it. It also declares calls that evict cached permissions, URL blacklists and
 * request mappings, either for one ticket or for all admins of a system.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Two methods are named removePermissionCache, and only the two-argument one has an explicit
 * request path. System ids are int in most calls but Long in removeUrlBlackCache.
 */
@AdvancedFeignClient
public interface RemoteSSOService {

    /**
     * 根据ticket获取Admin
     * 此方法过期不建议使用
     */
    @Deprecated
    DubboResult<Long> verifyTicket(String ticket);

    // 根据ticket获取admin
    DubboResult<AdminDto> verifyTicketToAdmin(String ticket);

    // 根据adminId和当前的时间,制造一个icket
    DubboResult<String> createTicket(Long adminId);

    // 移除ticket
    DubboResult<Boolean> removeTicket(String ticket);

    // 移除权限缓存
    @RequestMapping(value = "/removePermissionCacheByTidSid")
    DubboResult<Boolean> removePermissionCache(String ticket,int systemId);

    // 移除所有权限缓存
    DubboResult<Boolean> removePermissionCache();

    // 移除url黑名单缓存
    DubboResult<Boolean> removeUrlBlackCache(Long systemId);

    // 移除RequestMapping缓存
    DubboResult<Boolean> removeRequestMappingCache();

    // 移除所有人某个系统的url黑名单缓存
    DubboResult<Boolean> removeAdminsUrlBlackCache(int systemId);

    // 移除所有人某个系统的权限缓存
    DubboResult<Boolean> removeAdminsPermissionCache(int systemId);
}
