package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.params.CreateAdminParams;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.List;

public interface RemoteAdminService {

    /**
     * 根据id查找管理员信息
     * @param id
     * @return 管理员信息
     */
    DubboResult<AdminDto> findAdmin(Long id);

    /**
     * 查询所有管理员
     * @return
     */
    DubboResult<List<AdminDto>> findAllAdmin();

    /**
     * 高级搜索。查询管理员列表
     * @param status 管理员状态
     * @param name 管理员名称，模糊查找
     * @return
     */
    DubboResult<List<AdminDto>> findAdmins(int status, String name);

    /**
     * 重置用户的令牌密钥
     * @param adminId 用户id
     * @param tokenSecret 令牌密钥
     * @return
     */
    DubboResult<Boolean> resetTokenSecret(Long adminId, String tokenSecret);

    /**
     * 谷歌二级验证
     * @param adminId 用户id
     * @param code 验证码
     * @return
     */
    DubboResult<Boolean> googleVerify(Long adminId, String code);


    /**
     * 创建用户
     * @param params 创建用户参数
     * @return
     */
    DubboResult<Long> createAdmin(CreateAdminParams params);

    /**
     * 根据userID的集合来查询用户信息
     * @param ids
     * @return
     */
    DubboResult<List<AdminDto>> findAdminByIds(List<Long> ids);
    /**
     * 按角色查询用户
     * @param roleId
     * @return
     */
    DubboResult<List<AdminDto>> findAdminByRoleId(List<Long> roleId);
}
