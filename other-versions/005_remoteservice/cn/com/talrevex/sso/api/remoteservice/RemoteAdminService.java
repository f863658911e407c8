package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.List;

/**
 * 管理系统远程服务
 */
@AdvancedFeignClient
public interface RemoteAdminService {

    /**
     * 查找某一个用户的信息
     * @param adminId
     * @return
     */
    DubboResult<AdminDto> findAdmin(Long adminId);

    /**
     * 根据用户的类型和名称查询
     * @param type
     * @param adminRemark
     * @return
     */
    @Deprecated
    DubboResult<List<AdminDto>> findAdmins(int type, String adminRemark);

    /**
     * 根据角色名称查询用户
     * @param type  用户类型  来源于AdminType 管理系统类型
     * @param roleName  用户角色
     * @return
     */
    List<AdminDto> findAdminsByRoleName(Long type, String roleName);

    /**
     * 校验谷歌验证码
     * @param adminId 需要验证用户id
     * @param code 谷歌验证码
     * @return
     */
    DubboResult<Boolean> googleVerify(Long adminId, String code);

    /**
     * 根据用户id查询用户信息
     * @param adminIds
     * @return
     */
    DubboResult<List<AdminDto>> findAdminByIds(List<Long> adminIds);

    /**
     * 根据用户角色id查询用户信息
     * @param roleIds
     * @return
     */
    DubboResult<List<AdminDto>> findAdminByRoleId(List<Long> roleIds);
}
