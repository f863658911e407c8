package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.dto.AdminInfoDto;

import java.util.List;
import java.util.Set;

/**
 * Only findOneAdmin and findByEmail declare BizException. The other lookups report failures
 * through unchecked exceptions only. The batch methods take ID lists, so callers should expect
 * results to be matched by ID, not by list position. googleCodeVerify returns a boxed Boolean, so
 * compare it with Boolean.TRUE rather than unboxing it.
 */
@AdvancedFeignClient
public interface RemoteAdminService {

    /**
     * 根据管理员id查询
     *
     * @param adminId 用户id
     * @return 管理员信息
     */
    AdminDto findOneAdmin(Long adminId) throws BizException;

    /**
     * 根据邮箱地址查询管理员信息
     *
     * @param email 管理员邮箱地址
     * @return 管理员信息
     */
    AdminDto findByEmail(String email) throws BizException;

    /**
     * 根据管理员ID查询简单的用户信息
     *
     * @param adminId 管理员Id
     * @return 管理员简单信息
     */
    AdminInfoDto findSimpleAdminInfo(Long adminId);

    /**
     * 查询所有拥有指定角色名称的管理员列表
     *
     * @param systemId 系统Id
     * @param roleName 角色名称
     * @return 管理员列表
     */
    List<AdminDto> findAdminsByRoleName(Long systemId, String roleName);

    /**
     * 根据权限id查询管理员列表
     *
     * @param systemId 系统id
     * @param powerIds 权限id
     * @return 用户列表
     */
    List<AdminDto> findAdminsByPowerIds(Long systemId, Set<Long> powerIds);

    /**
     * google 验证码 验证
     *
     * @param adminId 管理员id
     * @param code    验证码
     * @return true 通过验证  false 验证失败
     */
    Boolean googleCodeVerify(Long adminId, String code);

    /**
     * 管理员信息批量查询
     *
     * @param ids 管理员IDs
     * @return 管理员列表
     */
    List<AdminDto> batchFindAdminByIds(List<Long> ids);

    /**
     * 批量获取管理员基本信息
     *
     * @param ids 管理员ID列表
     * @return 管理员信息列表
     */
    List<AdminInfoDto> batchFindAdminInfoByIds(List<Long> ids);

    /**
     * 查询所有属于指定角色列表的管理员列表
     *
     * @param roleIds 角色ID列表
     * @return 用户列表
     */
    List<AdminDto> findAdminByRoleIds(List<Long> roleIds);

    /**
     * 模糊搜索管理员
     *
     * @param keyWord 搜索关键字
     * @return 管理员列表
     */
    List<AdminDto> findByNameLike(String keyWord);
}
