/*
 * Declares remote calls that fetch an admin's permissions and URL black or white sets for a
 * system, insert permission codes and check data access.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.PermissionDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.List;
import java.util.Set;

/**
 * Argument order differs: getPermissions takes systemId first, but the URL set calls take adminId
 * first. Both are int, so a swap still compiles.
 */
@AdvancedFeignClient
public interface RemotePermissionService {
    // 获取权限列表
    DubboResult<List<PermissionDto>> getPermissions(int systemId, int adminId);
    // 获取SSO版的URL黑名单
    DubboResult<Set<String>> getUrlBlackSet(int adminId, int systemId);
    // 获取SSO版的URL白名单
    DubboResult<Set<String>> getUrlWhiteSet(int adminId, int systemId);
    // 插入权限码
    DubboResult<Boolean> insertPermissions(int adminId, String operatorIp);
    // 判断用户是否有数据权限
    DubboResult<Boolean> isUserHaveDataAccess(int systemId);

}
