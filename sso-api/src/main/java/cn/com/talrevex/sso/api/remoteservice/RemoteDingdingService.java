package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * Both calls take no credentials of their own.
 */
@AdvancedFeignClient
public interface RemoteDingdingService {

    /**
     * 获取钉钉的accessToken
     * @return accessToken
     */
    String getAccessToken();

    /**
     * 根据管理员ID获取钉钉用户ID
     * @param adminId 管理员ID
     * @return 钉钉用户ID
     */
    String getDingdingUserIdByAdminId(Long adminId);
}
