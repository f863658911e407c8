package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

public interface RemoteSSOService {

    /**
     * 根据ticket校验用户。然后返回用户id(如果返回0,则校验失败)
     * @param ticket ticket
     * @return
     */
    @Deprecated
    DubboResult<Long> verifyTicket(String ticket);

    /**
     * 根据ticket校验用户。然后返回用户详细数据(如果返回NULL,则校验失败)
     * @param ticket ticket
     * @return
     */
    DubboResult<AdminDto> verifyTicketToAdmin(String ticket);

    /**
     * 创建一个ticket
     * @param adminId 用户id
     * @return
     */
    DubboResult<String> createTicket(Long adminId);

    /**
     * 移除一个票据
     * @param ticket 票据
     * @return 是否删除成功
     */
    DubboResult<Boolean> removeTicket(String ticket);

    /**
     * 根据ticket 清理用户缓存
     * @param ticket ticket
     * @param systemId 系统id
     * @return
     */
    DubboResult<Boolean> removePermissionCache(String ticket, int systemId);

    /**
     * 清理所有账号的缓存
     */
    DubboResult<Boolean> removePermissionCache();

    /**
     * 制定的用户黑名单重新加载
     */
    DubboResult<Boolean> removeUrlBlackCache(Long adminId);

    /**
     * 让权限映射重新加载
     */
    DubboResult<Boolean> removeRequestMappingCache();

    /**
     * 按管理移除用户黑名单
     */
    DubboResult<Boolean> removeAdminsUrlBlackCache(int adminId);

    /**
     * 按管理移除用户权限缓存
     */
    DubboResult<Boolean> removeAdminsPermissionCache(int adminId);

}
