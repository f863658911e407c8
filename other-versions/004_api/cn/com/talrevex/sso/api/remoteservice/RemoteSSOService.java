package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;

/**
 * findTicketByStamp issues a ticket for an admin in a system. verifyTicketAndGetAdmin resolves a
 * ticket back to the admin.
 */
@AdvancedFeignClient
public interface RemoteSSOService {

    /**
     * 校验ticket，并返回管理员信息
     *
     * @param ticket ticket
     * @return 管理员信息
     */
    AdminDto verifyTicketAndGetAdmin(String ticket);

    /**
     * 获取管理员在指定系统的ticket
     *
     * @param adminId  管理员ID
     * @param systemId 系统ID
     * @return ticket
     */
    String findTicketByStamp(Long adminId, Long systemId);

    /**
     * 退出登录
     *
     * @param ticket ticket
     * @return 退出结果
     */
    Boolean outLogin(String ticket);
}
