package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.params.SsoLogParams;

@AdvancedFeignClient
public interface RemoteManagerLogService {

     /**
      * Returns nothing, so the caller receives no confirmation that the entry was stored.
      */
     void ssoLog(SsoLogParams ssoLogParams);
}
