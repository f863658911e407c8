package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

/**
 * 单点登录远程服务
 */
@AdvancedFeignClient
public interface RemoteSSOService {

    /**
     * 验证ticket并获取用户信息
     * @param ticket
     * @return
     * 已过期
     */
    @Deprecated
    DubboResult<AdminDto> verifyTicketToAdmin(String ticket);


    /**
     * 注销ticket
     * @param ticket
     * @return
     * 已过期
     */
    @Deprecated
    DubboResult<Boolean> removeTicket(String ticket);



    /**
     * 根据ticket验证身份并获取用户信息
     * @param ticket
     * @return  用户信息
     */
    AdminDto verifyTicketAndGetAdmin(String ticket);

    /**
     * 根据用户id和当前时间  来获取ticket
     * @param adminId  用户id
     * @param stamp    当前时间
     * @return
     */
    String findTicketByStamp(Long adminId, Long stamp);

    /**
     * 退出登录
     * @param ticket 登录凭证
     * @return
     */
    Boolean outLogin(String ticket);
}
