package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupDto;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupInfoDto;

import java.util.List;

/**
 * findChildGroupBykey takes a parent group ID despite its name. Group visibility in
 * selectGroupForAdmin depends on the caller's current system.
 */
@AdvancedFeignClient
public interface RemoteAdminGroupService {

    /**
     * 根据key查找根分组
     *
     * @param key 分组唯一标识
     * @return 分组信息
     */
    AdminGroupDto findRootGroupByKey(String key);

    /**
     * 查询分组下的管理员信息
     *
     * @param groupId  当前查询的分组
     * @param systemId 系统id
     * @return 分组下的管理员信息列表
     */
    List<AdminGroupInfoDto> findGroupAdminInfo(Long groupId, Long systemId);

    /**
     * 查找子分组列表
     *
     * @param groupId 父分组ID
     * @return 子分组列表
     */
    public List<AdminGroupDto> findChildGroupBykey(Long groupId);

    /**
     * 查找用户有权限看到的管理员分组列表
     *
     * @param adminId     管理员ID
     * @param currentFrom 当前登录的系统id
     * @return 分组列表
     */
    List<AdminGroupDto> selectGroupForAdmin(Long adminId, Long currentFrom);
}
