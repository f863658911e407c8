/*
 * Declares remote permission calls, each wrapping its answer in DubboResult: a page of permissions
 * by offset and limit, an admin's URL black and white sets for a system type, inserting a
 * permission, and checking data access.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.sso.api.domain.dto.PermissionDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.List;
import java.util.Set;

public interface RemotePermissionService {


    /**
     * 查询所有功能
     */
    DubboResult<List<PermissionDto>> getPermissions(int offset, int limit);

    /***
     * 获取用户黑名单
     */
    DubboResult<Set<String>> getUrlBlackSet(int adminId, int systemType);

    /*
        获取用户白名单
     */
    DubboResult<Set<String>> getUrlWhiteSet(int adminId, int systemType);

    /**
     * 插入权限
     */
    DubboResult<Boolean> insertPermissions(int planType, String title);

    /**
     * 判断指定的用户是否有数据权限
     * @param adminId
     * @return
     */
    DubboResult<Boolean> isUserHaveDataAccess(int adminId);
}
